package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.customlibraries.HijriCalendar;
import com.tortarix.ramadan.utils.Global;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Today's prayer times (Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha) for the stored city, under the
 * city and the Gregorian and Hijri dates as the prayer timetable shows them, each with its alert
 * switch.
 */
public class PrayerTimeFragment extends Fragment {
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_prayer_time, container, false);
        activity = getActivity();
        // An exception while filling the screen leaves it as far as it got; the inflated view is
        // still returned.
        try {
            setReferenceControls(rootView);
        } catch (Exception ex) {
        }
        return rootView;
    }

    /**
     * Fills the city, the date line and the six times. Index 4 of the time list (Sunset) is not
     * shown; Maghrib is index 5 and Isha index 6.
     */
    private void setReferenceControls(View rv) {
        final Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        setCityAndDates(rv, activity, typeface);

        // The six arrays are parallel: index i of each belongs to the same row, Fajr to Isha. Keep
        // their length and order equal when a row is added or moved.
        int[] labelIds = {R.id.tvFajar, R.id.tvSunrise, R.id.tvDohar, R.id.tvAsr, R.id.tvMagrib, R.id.tvIsha};
        int[] labels = {R.string.fajar, R.string.sunrise, R.string.zohar, R.string.asar, R.string.magrib, R.string.isha};
        int[] timeIds = {R.id.tvFajarTime, R.id.tvSunriseTime, R.id.tvDoharTime, R.id.tvAsrTime, R.id.tvMagribTime, R.id.tvIshaTime};
        int[] listIndices = {0, 1, 2, 3, 5, 6};
        int[] switchIds = {R.id.cbFajar, R.id.cbSunrise, R.id.cbDohar, R.id.cbAsr, R.id.cbMagrib, R.id.cbIsha};
        int[] switchKeys = {R.string.KEY_FAJAR_NOTIFICATION, R.string.KEY_SUNRSIE_NOTIFICATION, R.string.KEY_DOHAR_NOTIFICATION,
                R.string.KEY_ASAR_NOTIFICATION, R.string.KEY_MAGRIB_NOTIFICATION, R.string.KEY_ISHA_NOTIFICATION};

        // Each row guards its own index, so a list shorter than seven entries leaves the later
        // times blank.
        ArrayList<String> list = Global.changePrayerTime(activity);
        for (int i = 0; i < labelIds.length; i++) {
            TextView label = rv.findViewById(labelIds[i]);
            label.setTypeface(typeface);
            label.setText(getString(labels[i]));
            TextView time = rv.findViewById(timeIds[i]);
            time.setTypeface(typeface);
            // An empty list (no usable location) leaves the times blank.
            if (list.size() > listIndices[i])
                time.setText(list.get(listIndices[i]));
            // Prayer rows pass false: a flip re-arms only the prayer alarm.
            setAlertSwitch(rv, activity, switchIds[i], switchKeys[i], false);
        }
    }

    /**
     * The row's alert switch shows its key (0 = on). A flip stores the key and re-arms the prayer
     * alarm, and for Sehr and Iftar (ramadan) the Ramadan alarm too, as the alert settings do.
     */
    static void setAlertSwitch(View rv, final Activity activity, int switchId, final int key, final boolean ramadan) {
        CheckBox alertSwitch = rv.findViewById(switchId);
        // The state is set before the listener is attached, so showing the stored value neither
        // stores it again nor re-arms an alarm.
        alertSwitch.setChecked(Global.getStoredIntegerValue(activity, activity.getString(key)) == 0);
        alertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inverted on purpose: checked stores 0, unchecked stores 1.
                Global.storeIntegerValue(activity, activity.getString(key), isChecked ? 0 : 1);
                Global.setPrayerTimesAlarmNew(activity);
                if (ramadan)
                    Global.setRamadanTimesAlarmNew(activity);
            }
        });
    }

    /**
     * Shows the stored city (tvCity), today's date (tvDateToday) and the Hijri date
     * (tvDateIslamic) as the prayer timetable shows them; SehroIftarFragment shares it.
     */
    static void setCityAndDates(View rv, Activity activity, Typeface typeface) {
        TextView cityText = rv.findViewById(R.id.tvCity);
        cityText.setTypeface(typeface);
        cityText.setText(Global.getStoredStringValue(activity, activity.getString(R.string.KEY_CITY)));

        TextView dateTodayText = rv.findViewById(R.id.tvDateToday);
        dateTodayText.setTypeface(typeface);
        // Locale.US keeps the day and month names in English whatever the device language is.
        dateTodayText.setText(new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(Calendar.getInstance().getTime()));

        TextView dateIslamicText = rv.findViewById(R.id.tvDateIslamic);
        dateIslamicText.setTypeface(typeface);
        // The computed Hijri date is set first and is replaced below only under method 1 with a
        // stored date.
        dateIslamicText.setText(HijriCalendar.getSimpleDate(Calendar.getInstance()));
        // As on the timetable, method 1 shows the stored Islamic date instead, when one is stored.
        String storedIslamicDate = Global.getStoredStringValue(activity, activity.getString(R.string.KEY_ISLAMIC_DATE));
        if (Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALC_METHOD)) == 1 && !storedIslamicDate.isEmpty())
            dateIslamicText.setText(storedIslamicDate);
    }
}
