/*
 * Lets the user pick how many minutes before sehar and iftar an alert fires, in 5-minute steps
 * from 0 to -50. onCreateView inflates the layout and passes it to setReferenceControls. That
 * method finds the views, applies a font asset, wires the seek bar listeners and positions each
 * bar from its stored minutes. The bars run from 0 to 100 and are snapped to multiples of 10, so
 * each step of 10 is 5 minutes earlier. Saving converts both positions back to minutes, stores
 * them, asks Global to set the alarms and restarts MainActivity as a fresh task.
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

public class SettingPreAzanAlertForRamadanFragment extends Fragment {

    TextView preAzanAlertText, seharText, iftarText;
    Button saveButton;

    SeekBar seharSeekBar, iftarSeekBar;
    TextView seharMinuteText, iftarMinuteText;

    /**
     * Holds the last result of getMinutesFromProgressSeekbar, which writes its answer here instead
     * of into a local.
     */
    int minutes = 0;
    /**
     * Holds the last result of getProgressFromMinute. The seek bar listeners have a parameter of
     * the same name that hides this field.
     */
    int progress = 0;
    /**
     * Maps a snapped position to minutes, 5 minutes earlier for each 10 of progress, so 30 gives
     * -15 and 100 gives -50. Callers round down to a multiple of 10 first so that one branch
     * matches; for any other input the field keeps its previous value, which is returned.
     */
    private int getMinutesFromProgressSeekbar(int progressvalue) {

        if (progressvalue == 0)
            minutes = 0;
        else if (progressvalue == 10)
            minutes = -5;
        else if (progressvalue == 20)
            minutes = -10;
        else if (progressvalue == 30)
            minutes = -15;
        else if (progressvalue == 40)
            minutes = -20;
        else if (progressvalue == 50)
            minutes = -25;
        else if (progressvalue == 60)
            minutes = -30;
        else if (progressvalue == 70)
            minutes = -35;
        else if (progressvalue == 80)
            minutes = -40;
        else if (progressvalue == 90)
            minutes = -45;
        else if (progressvalue == 100)
            minutes = -50;

        return minutes;
    }

    /**
     * Inverse of getMinutesFromProgressSeekbar: -25 gives 50 and 0 gives 0. For a minute value not
     * in the table, the field progress is left unchanged and its previous value is returned.
     */
    private int getProgressFromMinute(int minutes) {

        if(minutes == -50)
            progress = 100;
        else if(minutes == -45)
            progress = 90;
        else if(minutes == -40)
            progress = 80;
        else if(minutes == -35)
            progress = 70;
        else if(minutes == -30)
            progress = 60;
        else if(minutes == -25)
            progress = 50;
        else if(minutes == -20)
            progress = 40;
        else if(minutes == -15)
            progress = 30;
        else if(minutes == -10)
            progress = 20;
        else if(minutes == -5)
            progress = 10;
        else if(minutes == 0)
            progress = 0;

        return progress;
    }

    private void setReferenceControls(View rootView) {

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");

        preAzanAlertText = rootView.findViewById(R.id.tvPreAzanAlert);
        preAzanAlertText.setTypeface(typeface);

        seharSeekBar = rootView.findViewById(R.id.sbSehar);
        iftarSeekBar = rootView.findViewById(R.id.sbIftar);

        // A maximum of 100, snapped in steps of 10, gives eleven positions, which match the eleven
        // branches of each mapping.
        seharSeekBar.setMax(100);
        seharSeekBar.setProgress(0);

        iftarSeekBar.setMax(100);
        iftarSeekBar.setProgress(0);

        seharMinuteText = rootView.findViewById(R.id.tvSeharMinute);
        seharMinuteText.setTypeface(typeface);
        iftarMinuteText = rootView.findViewById(R.id.tvIftarMinute);
        iftarMinuteText.setTypeface(typeface);

        seharText = rootView.findViewById(R.id.tvSehar);
        seharText.setTypeface(typeface);
        iftarText = rootView.findViewById(R.id.tvIftar);
        iftarText.setTypeface(typeface);


        seharSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Rounds the raw position down to a multiple of 10, so 37 becomes 30 and the label
                // shows -15 minutes. The bar itself stays at the raw position.
                progress = (progress / 10) * 10;
                seharMinuteText.setText(getMinutesFromProgressSeekbar(progress) + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        iftarSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progress = (progress / 10) * 10;
                iftarMinuteText.setText(getMinutesFromProgressSeekbar(progress) + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // The listeners are registered before this, so setProgress fires onProgressChanged when
        // the position changes. A stored 0 leaves the position at 0 and fires no callback, so the
        // explicit setText is what fills the label in that case.
        int storedPreSeharMinute = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_PRE_SEHAR_NOTIFICATION));
        seharSeekBar.setProgress(getProgressFromMinute(storedPreSeharMinute));
        seharMinuteText.setText(storedPreSeharMinute+" minutes");

        int storedPreIftarMinute = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_PRE_IFTAR_NOTIFICATION));
        iftarSeekBar.setProgress(getProgressFromMinute(storedPreIftarMinute));
        iftarMinuteText.setText(storedPreIftarMinute+" minutes");


        saveButton = rootView.findViewById(R.id.btnSave);
        saveButton.setTypeface(typeface);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Rounded the same way as in the listener, so the stored minutes match the label
                // the user saw.
                int preSeharProgress = seharSeekBar.getProgress();
                preSeharProgress = (preSeharProgress / 10) * 10;
                Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_SEHAR_NOTIFICATION), getMinutesFromProgressSeekbar(preSeharProgress));

                int preIftarProgress = iftarSeekBar.getProgress();
                preIftarProgress = (preIftarProgress / 10) * 10;
                Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_IFTAR_NOTIFICATION), getMinutesFromProgressSeekbar(preIftarProgress));

                // Runs only after both minute values have been stored.
                Global.setRamadanTimesAlarmNew(getActivity());

                Global.storeIntegerValue(getActivity(), getString(R.string.KEY_FIRST_TIME_ALERT), 1);

                Toast.makeText(getActivity(), getString(R.string.setting_saved), Toast.LENGTH_LONG).show();

                // NEW_TASK together with CLEAR_TASK clears the current task, so MainActivity
                // starts as its only activity and Back does not return to this screen.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.activity_change_pre_azan_alert_for_ramadan, container, false);

        setReferenceControls(rootView);

        return rootView;
    }

}
