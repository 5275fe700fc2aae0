/*
 * Shows the settings menu as a list of six labels from string resources and turns a tap into
 * navigation. Four rows set MainActivity.TAG to KEY_BACK_ALLOW and swap in a settings fragment
 * through Global.moveFromOneFragmentToAnother, and two rows start the SettingNamazPrayer activity.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.SettingNamazPrayer;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;

public class SettingFragment extends Fragment {
    Activity activity;
    ListView listView;
    TextView headingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_setting, container,
                false);

        // Stored before setReferenceControls, which needs it for the font asset and the adapter.
        activity = getActivity();

        setReferenceControls(view);
        return view;
    }

    /**
     * Binds the list and the heading, gives the heading the droid_sans font from assets, and fills
     * the list with one row per label.
     */
    private void setReferenceControls(View view) {

        listView = view.findViewById(R.id.lvPrayerSetting);
        headingView = view.findViewById(R.id.tvHeading);
        Typeface typeFaceSTM = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        headingView.setTypeface(typeFaceSTM);
        // The order of the adds fixes the row positions that the click switch uses: 0 language, 1
        // location, 2 calculation and fiqah, 3 azan alerts, 4 pre-azan alert, 5 Ramadan pre-azan
        // alert. Reordering the labels means changing the cases too.
        ArrayList<String> list = new ArrayList<String>();
        list.add(getString(R.string.language));
        list.add(getString(R.string.location_settings));
        list.add(getString(R.string.calculation_and_fiqah));
        list.add(getString(R.string.azan_and_alert));
        list.add(getString(R.string.pre_azan_alert_alert));
        list.add(getString(R.string.pre_azan_alert_ramadan));
        // Each row inflates item_rows_setting and puts its label in rowTextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.item_rows_setting, R.id.rowTextView, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap after the fragment has left its activity does nothing.
                if (getActivity() != null) {
                    switch (position) {
                        case 0:
                        {

                            MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                            // Each fragment case passes an empty bundle as the new fragment's
                            // arguments.
                            Bundle bundle = new Bundle();
                            LanguageFragment languageFragment = new LanguageFragment();
                            Global.moveFromOneFragmentToAnother(getActivity(), languageFragment, bundle);
                        }
                        break;
                        // The location and calculation rows share one case and both open the same
                        // activity, with no extras and without changing MainActivity.TAG.
                        case 1:
                        case 2:
                        {
                            Intent intent=new Intent(getActivity(), SettingNamazPrayer.class);
                            startActivity(intent);
                        }
                        break;
                        // Cases 3 to 5 follow the language case: set TAG, then move to a new
                        // fragment instance.
                        case 3:
                        {
                            MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                            Bundle bundle = new Bundle();
                            SettingAlertFragment settingAlertFragment = new SettingAlertFragment();
                            Global.moveFromOneFragmentToAnother(getActivity(), settingAlertFragment, bundle);
                        }
                        break;
                        case 4:
                        {
                            MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                            Bundle bundle = new Bundle();
                            SettingPreAzanAlertFragment preAzanAlertFragment = new SettingPreAzanAlertFragment();
                            Global.moveFromOneFragmentToAnother(getActivity(), preAzanAlertFragment, bundle);
                        }
                        break;
                        case 5:
                        {
                            MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                            Bundle bundle = new Bundle();
                            SettingPreAzanAlertForRamadanFragment ramadanFragment=new SettingPreAzanAlertForRamadanFragment();
                            Global.moveFromOneFragmentToAnother(getActivity(),ramadanFragment,bundle);
                        }
                        break;
                    }
                }
            }
        });
    }
}
