/*
 * Shows a fixed promotional screen: a heading and description in the bundled droid_sans font, and
 * an image that calls Global.shareTortarixApp with the host activity when tapped. The only state
 * kept is the views and the activity captured in onCreateView.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.utils.Global;

public class DownloadTortarixFragment extends Fragment {
    Activity activity;
    TextView tvHeading;
    TextView tvDesc;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view =
                inflater.inflate(R.layout.activity_tortarix_download, container, false);
        // Captured once so the click handler can use it later; it is the activity the fragment was
        // attached to when the view was created.
        activity = getActivity();
        tvHeading = view.findViewById(R.id.tvHeading);
        tvDesc = view.findViewById(R.id.tvDesc);
        // createFromAsset throws if the font file is missing from assets, and nothing here catches
        // it.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        tvHeading.setTypeface(tf);
        tvDesc.setTypeface(tf);
        ImageView ivDownload= view.findViewById(R.id.ivDownload);
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.shareTortarixApp(activity);
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
