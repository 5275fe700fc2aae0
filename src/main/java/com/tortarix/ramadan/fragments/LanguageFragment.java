/*
 * Lets the user pick Arabic, Urdu or English; Continue stores the matching language code and
 * starts MainActivity afresh with a confirmation toast.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.utils.Global;

public class LanguageFragment extends Fragment {
    Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_welcome_slide0, container, false);

        // Captured here and used later by the click handler.
        activity = getActivity();


        final RadioButton rbArabic = view.findViewById(R.id.rbArabic);
        final RadioButton rbUrdu = view.findViewById(R.id.rbUrdu);


        Button btnContinue = view.findViewById(R.id.btnContinue);
        btnContinue.setText(activity.getString(R.string.continue_button));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arabic stores "ar" and Urdu stores "ur". Anything else, including no button
                // checked, falls back to "en".
                if (rbArabic.isChecked()) {
                    Global.storeStringValue(activity, activity.getString(R.string.KEY_MULTI_LANGUAGE), "ar");
                } else if (rbUrdu.isChecked()) {
                    Global.storeStringValue(activity, activity.getString(R.string.KEY_MULTI_LANGUAGE), "ur");
                } else {
                    Global.storeStringValue(activity, activity.getString(R.string.KEY_MULTI_LANGUAGE), "en");
                }


                Toast.makeText(activity, activity.getString(R.string.setting_saved),
                        Toast.LENGTH_SHORT).show();

                // The flags drop the current task with this screen in it, so MainActivity starts
                // as the root of a new task. The extra "screen_move" is passed as 0.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("screen_move", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });


        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


}
