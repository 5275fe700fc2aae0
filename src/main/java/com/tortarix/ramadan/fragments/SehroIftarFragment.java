package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;

/**
 * Today's Sehr end and Iftar for the stored city, computed as the Home countdown computes them,
 * under the city and the Gregorian and Hijri dates, each with its alert switch.
 */
public class SehroIftarFragment extends Fragment {
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_sehro_iftar, container, false);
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
     * Sehr ends one minute before the Fajr time (index 0) and Iftar is the Maghrib time (index 5),
     * as in HomeFragment.remainingSehroIftarTime.
     */
    private void setReferenceControls(View rv) {
        final Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");

        PrayerTimeFragment.setCityAndDates(rv, activity, typeface);

        TextView sehrLabel = rv.findViewById(R.id.tvSehr);
        sehrLabel.setTypeface(typeface);
        TextView iftarLabel = rv.findViewById(R.id.tvIftar);
        iftarLabel.setTypeface(typeface);
        TextView sehrTime = rv.findViewById(R.id.tvSehrTime);
        sehrTime.setTypeface(typeface);
        TextView iftarTime = rv.findViewById(R.id.tvIftarTime);
        iftarTime.setTypeface(typeface);

        ArrayList<String> list = Global.changePrayerTime(activity);
        // An empty list (no usable location) leaves the times blank.
        if (list.size() > 5) {
            // Sehr is shown one minute earlier than the Fajr entry.
            sehrTime.setText(Global.addMinute(list.get(0), -1));
            iftarTime.setText(list.get(5));
        }
        // Both pass true, so a flip re-arms the Ramadan alarm as well as the prayer alarm.
        PrayerTimeFragment.setAlertSwitch(rv, activity, R.id.cbSehr, R.string.KEY_SEHAR_NOTIFICATION, true);
        PrayerTimeFragment.setAlertSwitch(rv, activity, R.id.cbIftar, R.string.KEY_IFTAR_NOTIFICATION, true);
    }
}
