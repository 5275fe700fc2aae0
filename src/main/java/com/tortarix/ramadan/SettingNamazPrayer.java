package com.tortarix.ramadan;

import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tortarix.ramadan.customlibraries.NamazTimeLibrary;
import com.tortarix.ramadan.customlibraries.PrayerTimeConstant;
import com.tortarix.ramadan.utils.Global;
import com.tortarix.ramadan.utils.SimpleLocationGetter;

/**
 * Prayer-time settings: the location (a fresh fix on request), the calculation method (0-6) and
 * the fiqah. Saving re-arms the alarms and restarts MainActivity on the screen given by the
 * "screen_move" extra (Home when there is none).
 */
public class SettingNamazPrayer extends AppCompatActivity implements SimpleLocationGetter.OnLocationGetListener {
    int screenMove = 0;
    TextView cityText;
    Spinner calcMethodSpinner;
    RadioButton hanfiRadio, shafiRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_namaz_prayer);
        // A missing extra gives 0, which saveSettings passes back so MainActivity opens on Home.
        screenMove = getIntent().getIntExtra("screen_move", 0);
        setReferenceControls();
    }

    /**
     * Binds the views and pre-selects the stored method and fiqah. The method labels are in method
     * order, so a label's position is the stored KEY_CALC_METHOD value.
     */
    private void setReferenceControls() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/droid_sans.ttf");

        cityText = findViewById(R.id.tvCity);
        cityText.setTypeface(typeface);
        showCity(Global.getStoredStringValue(this, getString(R.string.KEY_CITY)));

        Button locationButton = findViewById(R.id.btnLocation);
        locationButton.setTypeface(typeface);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new getter. An IllegalStateException from it leaves the tap
                // without effect and the stored location unchanged.
                try {
                    new SimpleLocationGetter(SettingNamazPrayer.this, SettingNamazPrayer.this).getLastLocation();
                } catch (IllegalStateException e) {
                }
            }
        });

        // This order must match the method numbers 0-6 of NamazTimeLibrary, because the spinner
        // position is stored as KEY_CALC_METHOD. Reordering the labels changes which method a
        // saved value means.
        String[] methods = {getString(R.string.ithna_ashari),
                getString(R.string.university_of_islamic_sciences_karachi),
                getString(R.string.islamic_society_of_north_america_isna),
                getString(R.string.muslim_world_league_mwl),
                getString(R.string.umm_al_qura_makkah),
                getString(R.string.egyptian_general_authority_of_survey),
                getString(R.string.institute_of_geophysics_university_of_tehran)};
        calcMethodSpinner = findViewById(R.id.spCalcMethod);
        ArrayAdapter<String> methodAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, methods);
        methodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        calcMethodSpinner.setAdapter(methodAdapter);
        int calcMethod = Global.getStoredIntegerValue(this, getString(R.string.KEY_CALC_METHOD));
        // A stored value outside 0-6 leaves the spinner on its first entry, which saving then
        // stores as 0.
        if (calcMethod >= 0 && calcMethod < methods.length)
            calcMethodSpinner.setSelection(calcMethod);

        hanfiRadio = findViewById(R.id.rbHanfi);
        hanfiRadio.setTypeface(typeface);
        hanfiRadio.setText(getString(R.string.hanfi));
        shafiRadio = findViewById(R.id.rbShafi);
        shafiRadio.setTypeface(typeface);
        shafiRadio.setText(getString(R.string.shafi));
        // Any stored value other than Hanfi, an unset one included, is Shafi.
        if (Global.getStoredIntegerValue(this, getString(R.string.KEY_FIQAH)) == PrayerTimeConstant.Hanfi)
            hanfiRadio.setChecked(true);
        else
            shafiRadio.setChecked(true);

        Button saveButton = findViewById(R.id.btnSave);
        saveButton.setTypeface(typeface);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });
    }

    /**
     * city must not be null. An empty name shows the not-available text; any other name is
     * appended to the LOCATION_ONLY text.
     */
    private void showCity(String city) {
        if (city.isEmpty())
            cityText.setText(getString(R.string.LOCATION_NOT_AVAILABLE));
        else
            cityText.setText(getString(R.string.LOCATION_ONLY) + city);
    }

    /**
     * Stores the method and fiqah (Shafi is 0), re-arms the prayer and Ramadan alarms for the new
     * times, and restarts MainActivity in a fresh task on the screen this one was opened from.
     */
    private void saveSettings() {
        Global.storeIntegerValue(this, getString(R.string.KEY_CALC_METHOD), calcMethodSpinner.getSelectedItemPosition());
        Global.storeIntegerValue(this, getString(R.string.KEY_FIQAH), hanfiRadio.isChecked() ? PrayerTimeConstant.Hanfi : 0);
        // The alarms are set only after both values are stored, so the new settings are in place
        // when they are re-armed.
        Global.setPrayerTimesAlarmNew(this);
        Global.setRamadanTimesAlarmNew(this);
        Toast.makeText(this, getString(R.string.setting_saved), Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("screen_move", screenMove);
        // NEW_TASK with CLEAR_TASK drops this screen and any earlier MainActivity, so Back after
        // saving does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Unlike the fragments' first fix, this one always replaces the prayer location: the user asked
     * for it. The values are stored as HomeFragment.onLocationReady stores them.
     */
    @Override
    public void onLocationReady(Location location) {
        // A fix can arrive after this screen has started finishing, for example after saving. It
        // is then dropped and nothing is stored.
        if (location == null || isFinishing()) return;
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        String city = Global.getCityName(location.getLatitude(), location.getLongitude(), this);
        Global.storeStringValue(this, getString(R.string.KEY_LATITUDE), latitude);
        Global.storeStringValue(this, getString(R.string.KEY_LONGITUDE), longitude);
        // This is the standard offset only: a device on UTC+5:30 stores "5.5", whether or not
        // daylight saving is in effect.
        Global.storeStringValue(this, getString(R.string.KEY_TIMEZONE), String.valueOf(new NamazTimeLibrary().getTimeZone1()));
        Global.storeStringValue(this, getString(R.string.KEY_CITY), city);
        // The Qibla location and city are overwritten with the same fix.
        Global.storeStringValue(this, getString(R.string.KEY_QIBLA_LATITUDE), latitude);
        Global.storeStringValue(this, getString(R.string.KEY_QIBLA_LONGITUDE), longitude);
        Global.storeStringValue(this, getString(R.string.KEY_QIBLA_CITY), city);
        showCity(city);
    }

    /**
     * No fix: the stored location is kept.
     */
    @Override
    public void onError(String error) {
        Toast.makeText(this, getString(R.string.LOCATION_NOT_AVAILABLE), Toast.LENGTH_SHORT).show();
    }
}
