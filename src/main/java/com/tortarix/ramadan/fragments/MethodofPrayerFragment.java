/*
 * Shows the static prayer-method text from the activity_method_of_prayer layout and only sets the
 * droid_sans font on its headings and paragraphs; it loads no data and handles no input.
 * onCreateView inflates the layout and passes it to setRefereceControls, which finds each text
 * view by id and sets the typeface.
 */
package com.tortarix.ramadan.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortarix.ramadan.R;

public class MethodofPrayerFragment extends Fragment {

    /**
     * Only these two are kept as fields; every other text view stays local because nothing touches
     * it after setup.
     */
    TextView heading,methodHeading;

    private void setRefereceControls(View v) {                                                                  //Initializing Controls
        // A single Typeface is created for each view creation and shared by every text view below.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        heading = v.findViewById(R.id.heading2);
        methodHeading = v.findViewById(R.id.tvHeadingMethodPrayer);
        heading.setTypeface(typeface);
        methodHeading.setTypeface(typeface);
        // Each result is used at once, so an id missing from the layout gives null and throws
        // NullPointerException in setTypeface.
        TextView prayerMethodText = v.findViewById(R.id.tvPrayerMethod);
        prayerMethodText.setTypeface(typeface);
        TextView practiclePrayerText = v.findViewById(R.id.tvPracticlePrayer);
        practiclePrayerText.setTypeface(typeface);
        TextView fariazWajibatText = v.findViewById(R.id.tvFariazWajibat);
        fariazWajibatText.setTypeface(typeface);
        TextView practiclePrayerForMaleText = v.findViewById(R.id.tvPracticlePrayerForMale);
        practiclePrayerForMaleText.setTypeface(typeface);
        TextView practiclePrayerForFemaleText = v.findViewById(R.id.tvPracticlePrayerForFemale);
        practiclePrayerForFemaleText.setTypeface(typeface);

        // Paragraphs tvP1 to tvP8 and tvPW1 to tvPW6 are styled one by one. A paragraph added to
        // the layout needs its own line here, or it keeps the default font.
        TextView p1Text = v.findViewById(R.id.tvP1);
        p1Text.setTypeface(typeface);
        TextView p2Text = v.findViewById(R.id.tvP2);
        p2Text.setTypeface(typeface);
        TextView p3Text = v.findViewById(R.id.tvP3);
        p3Text.setTypeface(typeface);
        TextView p4Text = v.findViewById(R.id.tvP4);
        p4Text.setTypeface(typeface);
        TextView p5Text = v.findViewById(R.id.tvP5);
        p5Text.setTypeface(typeface);
        TextView p6Text = v.findViewById(R.id.tvP6);
        p6Text.setTypeface(typeface);
        TextView p7Text = v.findViewById(R.id.tvP7);
        p7Text.setTypeface(typeface);
        TextView p8Text = v.findViewById(R.id.tvP8);
        p8Text.setTypeface(typeface);
        TextView pw1Text = v.findViewById(R.id.tvPW1);
        pw1Text.setTypeface(typeface);
        TextView pw2Text = v.findViewById(R.id.tvPW2);
        pw2Text.setTypeface(typeface);
        TextView pw3Text = v.findViewById(R.id.tvPW3);
        pw3Text.setTypeface(typeface);
        TextView pw4Text = v.findViewById(R.id.tvPW4);
        pw4Text.setTypeface(typeface);
        TextView pw5Text = v.findViewById(R.id.tvPW5);
        pw5Text.setTypeface(typeface);
        TextView pw6Text = v.findViewById(R.id.tvPW6);
        pw6Text.setTypeface(typeface);

    }


    /**
     * Only calls through to the superclass; this fragment registers no listener with its host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_method_of_prayer, container, false);
        setRefereceControls(v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();                                                                             //Fetching Extras (Arguments)

    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

}
