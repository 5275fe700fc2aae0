package com.tortarix.ramadan.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortarix.ramadan.R;

/**
 * About page: a heading and a short text on what the app offers. The texts are static,
 * set in the layout.
 */
public class AboutUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        View view = inflater.inflate(R.layout.activity_about_us, container, false);
        setReferenceControls(view);
        return view;
    }

    /**
     * Applies the shared font to the heading and the text.
     */
    private void setReferenceControls(View view) {
        // getActivity() is non-null here, since onCreateView runs only on an attached fragment.
        // The font path must name an existing asset, or createFromAsset throws.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        TextView tvHeading = view.findViewById(R.id.tvHeading);
        tvHeading.setTypeface(tf);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        tvDesc.setTypeface(tf);
    }
}
