/*
 * Inflates the six-kalma layout and restyles its text: the heading and the six Arabic views get
 * the alqalam font, while the kalma label and the six title, meaning, roman and English views get
 * droid_sans, both loaded from the app's assets. onCreateView inflates the layout and hands the
 * new view straight to setReferenceControls, so every lookup runs against that view before the
 * fragment manager attaches it. A share icon in the same layout opens Global.showSharingWindow
 * with this page's sharing description.
 */
package com.tortarix.ramadan.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.Global;

public class SixKalmaFragment extends Fragment {

  /**
   * Finds each text view by ID under the given root, assigns it a typeface, then wires the share
   * icon. It keeps no references after returning, and onCreateView calls it for every newly
   * inflated view.
   */
  private void setReferenceControls(View view) {
    // Both fonts are read from assets on every call, and createFromAsset throws a RuntimeException
    // if a font file is missing. getActivity() is usable here because onCreateView runs while the
    // fragment is attached.
    Typeface typeface_droidSan = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
    Typeface typeface_alqalam = Typeface.createFromAsset(getActivity().getAssets(), "fonts/alqalam.ttf");
    
    // findViewById returns null when an ID is absent from activity_six_kalma, and the setTypeface
    // call would then throw a NullPointerException. Every ID used below must therefore exist in
    // that layout.
    TextView heading = view.findViewById(R.id.heading2);
    heading.setTypeface(typeface_alqalam);

    TextView tvSixKalma = view.findViewById(R.id.tvSixKalma);
    tvSixKalma.setTypeface(typeface_droidSan);

    TextView tvTitle1 = view.findViewById(R.id.tvTitle1);
    tvTitle1.setTypeface(typeface_droidSan);

    TextView tvTitle2 = view.findViewById(R.id.tvTitle2);
    tvTitle2.setTypeface(typeface_droidSan);

    TextView tvTitle3 = view.findViewById(R.id.tvTitle3);
    tvTitle3.setTypeface(typeface_droidSan);

    TextView tvTitle4 = view.findViewById(R.id.tvTitle4);
    tvTitle4.setTypeface(typeface_droidSan);

    TextView tvTitle5 = view.findViewById(R.id.tvTitle5);
    tvTitle5.setTypeface(typeface_droidSan);

    TextView tvTitle6 = view.findViewById(R.id.tvTitle6);
    tvTitle6.setTypeface(typeface_droidSan);

    TextView tvMeaning1 = view.findViewById(R.id.tvMeaning1);
    tvMeaning1.setTypeface(typeface_droidSan);

    TextView tvMeaning2 = view.findViewById(R.id.tvMeaning2);
    tvMeaning2.setTypeface(typeface_droidSan);

    TextView tvMeaning3 = view.findViewById(R.id.tvMeaning3);
    tvMeaning3.setTypeface(typeface_droidSan);

    TextView tvMeaning4 = view.findViewById(R.id.tvMeaning4);
    tvMeaning4.setTypeface(typeface_droidSan);

    TextView tvMeaning5 = view.findViewById(R.id.tvMeaning5);
    tvMeaning5.setTypeface(typeface_droidSan);

    TextView tvMeaning6 = view.findViewById(R.id.tvMeaning6);
    tvMeaning6.setTypeface(typeface_droidSan);

    TextView tvRoman1 = view.findViewById(R.id.tvRoman1);
    tvRoman1.setTypeface(typeface_droidSan);

    TextView tvRoman2 = view.findViewById(R.id.tvRoman2);
    tvRoman2.setTypeface(typeface_droidSan);

    TextView tvRoman3 = view.findViewById(R.id.tvRoman3);
    tvRoman3.setTypeface(typeface_droidSan);

    TextView tvRoman4 = view.findViewById(R.id.tvRoman4);
    tvRoman4.setTypeface(typeface_droidSan);

    TextView tvRoman5 = view.findViewById(R.id.tvRoman5);
    tvRoman5.setTypeface(typeface_droidSan);

    TextView tvRoman6 = view.findViewById(R.id.tvRoman6);
    tvRoman6.setTypeface(typeface_droidSan);

    // The Arabic views reuse the alqalam instance created above instead of loading the font file
    // again.
    TextView tvArabic1 = view.findViewById(R.id.tvArabic1);
    tvArabic1.setTypeface(typeface_alqalam);

    TextView tvArabic2 = view.findViewById(R.id.tvArabic2);
    tvArabic2.setTypeface(typeface_alqalam);

    TextView tvArabic3 = view.findViewById(R.id.tvArabic3);
    tvArabic3.setTypeface(typeface_alqalam);

    TextView tvArabic4 = view.findViewById(R.id.tvArabic4);
    tvArabic4.setTypeface(typeface_alqalam);

    TextView tvArabic5 = view.findViewById(R.id.tvArabic5);
    tvArabic5.setTypeface(typeface_alqalam);

    TextView tvArabic6 = view.findViewById(R.id.tvArabic6);
    tvArabic6.setTypeface(typeface_alqalam);

    TextView tvEnglish1 = view.findViewById(R.id.tvEnglish1);
    tvEnglish1.setTypeface(typeface_droidSan);

    TextView tvEnglish2 = view.findViewById(R.id.tvEnglish2);
    tvEnglish2.setTypeface(typeface_droidSan);

    TextView tvEnglish3 = view.findViewById(R.id.tvEnglish3);
    tvEnglish3.setTypeface(typeface_droidSan);

    TextView tvEnglish4 = view.findViewById(R.id.tvEnglish4);
    tvEnglish4.setTypeface(typeface_droidSan);

    TextView tvEnglish5 = view.findViewById(R.id.tvEnglish5);
    tvEnglish5.setTypeface(typeface_droidSan);

    TextView tvEnglish6 = view.findViewById(R.id.tvEnglish6);
    tvEnglish6.setTypeface(typeface_droidSan);

    // Declared final so that the anonymous listener below can capture it and pass it to the
    // sharing window.
    final ImageView shareImage = view.findViewById(R.id.ivShare);
    shareImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // getActivity() is read when the click happens, not captured during setup.
        Global.showSharingWindow(shareImage, getActivity(), Constants.SHARING_DESCRIPTION_SIX_KALMA_PAGE);
      }
    });
  }

  /**
   * Only delegates to the superclass and reads nothing from savedInstanceState.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself. Passing the container still lets the root's layout parameters resolve against it.
    View view = inflater.inflate(R.layout.activity_six_kalma, container, false);
    setReferenceControls(view);
    return view;
  }
}
