/*
 * Edits the alert offset for each of six daily times, from 25 minutes before to 25 minutes after,
 * in 5-minute steps. onCreateView inflates the layout and hands it to setReferenceControls. That
 * method applies a font asset, sets each bar to a 0–100 range centred on 50, wires one listener
 * per bar, then positions each bar from its stored offset. The two mapping methods are inverses
 * over eleven points, with 50 meaning 0 minutes. Saving snaps every bar, stores the minutes under
 * each key, asks Global to set the prayer alarms and relaunches MainActivity as a new task.
 */
package com.tortarix.ramadan.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.utils.Global;

public class SettingPreAzanAlertFragment extends Fragment {

    /**
     * The title and the six name labels are kept only so their font can be set. The minute labels
     * declared below show each bar's current offset.
     */
    TextView preAzanAlertText, fajarText, sunriseText, doharText, asrText, magribText, ishaText;
    Button saveButton;

    /**
     * There is one bar per time, and each is paired by name with the minute label declared below
     * it.
     */
    SeekBar fajarSeekBar, sunriseSeekBar, doharSeekBar, asrSeekBar, magribSeekBar, ishaSeekBar;
    TextView fajarMinuteText, sunriseMinuteText, doharMinuteText,
            asrMinuteText, magribMinuteText, ishaMinuteText;

    /**
     * The table follows minutes = progress / 2 - 25, so 0 gives -25, 50 gives 0 and 80 gives +15.
     * Any input other than the eleven multiples of 10 from 0 to 100 returns 0, which is why every
     * caller rounds first.
     */
    private int getMinutesFromProgressSeekbar(int progressvalue) {
        int minutes = 0;

        if (progressvalue == 0)
            minutes = -25;
        else if (progressvalue == 10)
            minutes = -20;
        else if (progressvalue == 20)
            minutes = -15;
        else if (progressvalue == 30)
            minutes = -10;
        else if (progressvalue == 40)
            minutes = -5;
        else if (progressvalue == 50)
            minutes = 0;
        else if (progressvalue == 60)
            minutes = 5;
        else if (progressvalue == 70)
            minutes = 10;
        else if (progressvalue == 80)
            minutes = 15;
        else if (progressvalue == 90)
            minutes = 20;
        else if (progressvalue == 100)
            minutes = 25;

        return minutes;
    }

    /**
     * Inverse of the method above, following progress = (minute + 25) * 2, so -10 gives 30 and 25
     * gives 100. Any other value, such as one that is not a multiple of 5 or lies beyond ±25,
     * returns 0, which places the bar at the -25 end.
     */
    private int getProgressFromMinute(int minute) {
        int progress = 0;

        if(minute == -25)
            progress = 0;
        else if(minute == -20)
            progress = 10;
        else if(minute == -15)
            progress = 20;
        else if(minute == -10)
            progress = 30;
        else if(minute == -5)
            progress = 40;
        else if(minute == 0)
            progress = 50;
        else if(minute == 5)
            progress = 60;
        else if(minute == 10)
            progress = 70;
        else if(minute == 15)
            progress = 80;
        else if(minute == 20)
            progress = 90;
        else if(minute == 25)
            progress = 100;

        return progress;
    }

    private void setReferenceControls(View rootView) {

        // The font is loaded from the app's assets once and shared by all the labels and the save
        // button. getActivity is called here during onCreateView.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");

        preAzanAlertText = rootView.findViewById(R.id.tvPreAzanAlert);
        preAzanAlertText.setTypeface(typeface);

        fajarSeekBar = rootView.findViewById(R.id.sbFajar);
        sunriseSeekBar = rootView.findViewById(R.id.sbSunrise);
        doharSeekBar = rootView.findViewById(R.id.sbDohar);
        asrSeekBar = rootView.findViewById(R.id.sbAsr);
        magribSeekBar = rootView.findViewById(R.id.sbMagrib);
        ishaSeekBar = rootView.findViewById(R.id.sbIsha);

        // Starting at 50 puts each bar at 0 minutes until the stored values are applied further
        // down.
        fajarSeekBar.setMax(100);
        fajarSeekBar.setProgress(50);

        sunriseSeekBar.setMax(100);
        sunriseSeekBar.setProgress(50);

        doharSeekBar.setMax(100);
        doharSeekBar.setProgress(50);

        asrSeekBar.setMax(100);
        asrSeekBar.setProgress(50);

        magribSeekBar.setMax(100);
        magribSeekBar.setProgress(50);

        ishaSeekBar.setMax(100);
        ishaSeekBar.setProgress(50);

        fajarMinuteText = rootView.findViewById(R.id.tvFajarMinute);
        fajarMinuteText.setTypeface(typeface);
        sunriseMinuteText = rootView.findViewById(R.id.tvSunriseMinute);
        sunriseMinuteText.setTypeface(typeface);
        doharMinuteText = rootView.findViewById(R.id.tvDoharMinute);
        doharMinuteText.setTypeface(typeface);
        asrMinuteText = rootView.findViewById(R.id.tvAsrMinute);
        asrMinuteText.setTypeface(typeface);
        magribMinuteText = rootView.findViewById(R.id.tvMagribMinute);
        magribMinuteText.setTypeface(typeface);
        ishaMinuteText = rootView.findViewById(R.id.tvIshaMinute);
        ishaMinuteText.setTypeface(typeface);

        fajarText = rootView.findViewById(R.id.tvFajar);
        fajarText.setTypeface(typeface);
        sunriseText = rootView.findViewById(R.id.tvSunrise);
        sunriseText.setTypeface(typeface);
        doharText = rootView.findViewById(R.id.tvDohar);
        doharText.setTypeface(typeface);
        asrText = rootView.findViewById(R.id.tvAsr);
        asrText.setTypeface(typeface);
        magribText = rootView.findViewById(R.id.tvMagrib);
        magribText.setTypeface(typeface);
        ishaText = rootView.findViewById(R.id.tvIsha);
        ishaText.setTypeface(typeface);


        // Each listener snaps the raw position down to a multiple of 10 before mapping it. For
        // example, 73 becomes 70 and the label reads 10 minutes, while the bar stays at 73.
        fajarSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progress = (progress / 10) * 10;
                fajarMinuteText.setText(getMinutesFromProgressSeekbar(progress) + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Follows the same pattern as the first bar but writes to the sunrise label. The start and
        // stop tracking callbacks are empty because only value changes are used.
        sunriseSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progress = (progress / 10) * 10;
                sunriseMinuteText.setText(getMinutesFromProgressSeekbar(progress) + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // The same snapping and mapping, writing to the dohar label.
        doharSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progress = (progress / 10) * 10;
                doharMinuteText.setText(getMinutesFromProgressSeekbar(progress) + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // The same snapping and mapping, writing to the asr label.
        asrSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progress = (progress / 10) * 10;
                asrMinuteText.setText(getMinutesFromProgressSeekbar(progress) + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // The same snapping and mapping, writing to the magrib label.
        magribSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progress = (progress / 10) * 10;
                magribMinuteText.setText(getMinutesFromProgressSeekbar(progress) + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // The last of the six identical listeners. A bar added to this screen needs its own
        // listener, minute label, load step and save step with a matching key.
        ishaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progress = (progress / 10) * 10;
                ishaMinuteText.setText(getMinutesFromProgressSeekbar(progress) + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // The listeners already exist, so setProgress updates the label whenever the position
        // changes. A stored 0 maps to 50, the starting position, so no callback fires, and the
        // direct setText fills the label in that case.
        int storedPreFajarMinute = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_PRE_FAJAR_NOTIFICATION));
        fajarSeekBar.setProgress(getProgressFromMinute(storedPreFajarMinute));
        fajarMinuteText.setText(storedPreFajarMinute+" minutes");

        // The same load step for sunrise. A stored value outside the table puts the bar at 0, the
        // -25 end, while the label still shows the stored number.
        int storePreSunriseMinute = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_PRE_SUNRISE_NOTIFICATION));
        sunriseSeekBar.setProgress(getProgressFromMinute(storePreSunriseMinute));
        sunriseMinuteText.setText(storePreSunriseMinute+" minutes");

        int storePreDoharMinute = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_PRE_DOHAR_NOTIFICATION));
        doharSeekBar.setProgress(getProgressFromMinute(storePreDoharMinute));
        doharMinuteText.setText(storePreDoharMinute+" minutes");

        // This bar is read with KEY_PRE_ASAR_NOTIFICATION, and the save block below writes under
        // that same key.
        int storePreAsrMinute = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_PRE_ASAR_NOTIFICATION));
        asrSeekBar.setProgress(getProgressFromMinute(storePreAsrMinute));
        asrMinuteText.setText(storePreAsrMinute+" minutes");

        int storePreMagribMinute = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_PRE_MAGRIB_NOTIFICATION));
        magribSeekBar.setProgress(getProgressFromMinute(storePreMagribMinute));
        magribMinuteText.setText(storePreMagribMinute+" minutes");

        int storePreIshaMinute = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_PRE_ISHA_NOTIFICATION));
        ishaSeekBar.setProgress(getProgressFromMinute(storePreIshaMinute));
        ishaMinuteText.setText(storePreIshaMinute+" minutes");


        saveButton = rootView.findViewById(R.id.btnSave);
        saveButton.setTypeface(typeface);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each save block repeats the listener's rounding, so the stored offset equals
                // what the label showed. For example, a raw 58 is saved as 50, which is 0 minutes.
                int fajarProgress = fajarSeekBar.getProgress();
                fajarProgress = (fajarProgress / 10) * 10;
                Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_FAJAR_NOTIFICATION), getMinutesFromProgressSeekbar(fajarProgress));


                int sunriseProgress = sunriseSeekBar.getProgress();
                sunriseProgress = (sunriseProgress / 10) * 10;
                Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_SUNRISE_NOTIFICATION), getMinutesFromProgressSeekbar(sunriseProgress));


                int doharProgress = doharSeekBar.getProgress();
                doharProgress = (doharProgress / 10) * 10;
                Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_DOHAR_NOTIFICATION), getMinutesFromProgressSeekbar(doharProgress));


                int asrProgress = asrSeekBar.getProgress();
                asrProgress = (asrProgress / 10) * 10;
                Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_ASAR_NOTIFICATION), getMinutesFromProgressSeekbar(asrProgress));


                int magribProgress = magribSeekBar.getProgress();
                magribProgress = (magribProgress / 10) * 10;
                Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_MAGRIB_NOTIFICATION), getMinutesFromProgressSeekbar(magribProgress));


                int ishaProgress = ishaSeekBar.getProgress();
                ishaProgress = (ishaProgress / 10) * 10;
                Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_ISHA_NOTIFICATION), getMinutesFromProgressSeekbar(ishaProgress));

                // Called only after all six offsets have been stored.
                Global.setPrayerTimesAlarmNew(getActivity());

                // Set to 1 on every save, whatever the chosen offsets.
                Global.storeIntegerValue(getActivity(), getString(R.string.KEY_FIRST_TIME_ALERT), 1);

                Toast.makeText(getActivity(), getString(R.string.setting_saved), Toast.LENGTH_LONG).show();

                // CLEAR_TASK together with NEW_TASK clears the current task, so MainActivity
                // becomes its root and Back does not return here. The extra screen_move is passed
                // as 0.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("screen_move",0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached here, because the fragment manager adds what
        // onCreateView returns to the container.
        View rootView = inflater.inflate(R.layout.activity_change_pre_azan_alert, container, false);

        setReferenceControls(rootView);

        return rootView;
    }

}
