/*
 * Shows one dua, fetched from the database by the "duaID" argument, with its Arabic text, English
 * and Urdu translations and titles, above a three-column grid of dua categories. onCreate reads
 * the arguments before onCreateView runs. onCreateView then creates the lists and helper, wires
 * the views and adapter, writes the first matching dua into the text views, and fills the
 * categories list the grid adapter already holds. Tapping a category sets MainActivity.TAG, calls
 * Global.clearAllFragments and opens either the category-wise list or the all-duas list. The three
 * back labels all call the activity's back handling, and the share icon shares whatever Arabic
 * text is on screen.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.DuaCategoryAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.DuaCategory;
import com.tortarix.ramadan.models.DuaDetail;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class MasnoonDuaDetailsFragment extends Fragment {
    //Arguments & Defaults
    String defaultCategory = "";
    /**
     * Stays 0 when no arguments arrive, and 0 is still passed to getDuaDetailByDuaId.
     */
    int duaId = 0;
    /**
     * Set by the mere presence of a "back" key, whatever its value; MasnoonDuaFragment sends it as
     * 1.
     */
    boolean showBackButton = false;
    //Controls
    TextView categoryText,englishTranslateText,urduTranslateText,
            backText,backText2,backText3,arabicText,englishText,urduText;
    Activity activity;
    RecyclerView categoryList;
    DuaCategoryAdapter categoryAdapter;
    //Other Variables & Collections
    DataBaseHelper dbHelper;                                                                        //Database
    List<DuaCategory> categories;                                                                   //List (Categories)
    List<DuaDetail> duaDetails;
    /**
     * Rebuilt from scratch on each share tap, so text from earlier taps never piles up.
     */
    String shareText = "";                                                       //Sharing
    /**
     * Position 0 is always the synthetic "All Duas" entry inserted by loadCategories, so it
     * opens the full list instead of a category view. Any exception during navigation is
     * swallowed, so a failed click does nothing.
     */
    IItemClickedPosition categoryClickListener = new IItemClickedPosition() {                       //Category Clicked (Listener)
        @Override
        public void performAction(int position) {
            try {
                if (position > 0) {
                    MainActivity.TAG = "Masnoon Dua Category";                                      //Dua Category //For Back/Next Functionality
                    Global.clearAllFragments(getActivity());
                    MasnoonDuaCategoryWiseFragment fragment = new MasnoonDuaCategoryWiseFragment();
                    Bundle bundle = new Bundle();
                    // Index p here is database category p-1, because loadCategories shifted every
                    // row one place to make room for "All Duas".
                    bundle.putString("duaIds", categories.get(position).getDuaIds());
                    bundle.putString("catName", categories.get(position).getTitle());
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                } else {
                    MainActivity.TAG = "All Dua Category";                                          //Dua Category //For Back/Next Functionality
                    Global.clearAllFragments(getActivity());
                    MasnoonDuaFragment fragment = new MasnoonDuaFragment();
                    Bundle bundle = new Bundle();
                    // Only position 0 reaches here, so this passes the synthetic entry's catID of
                    // -1 and the title "All Duas".
                    bundle.putInt("catID", categories.get(position).getCatID());
                    bundle.putString("catName", categories.get(position).getTitle());
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                }
            } catch (Exception e) {
            }
        }
    };

    //SetUps
    private void setCollections() {                                                                 //Collections Setup
        // Must run before setControlReferences, which hands this categories list to the adapter; a
        // null list there would break the grid.
        activity = getActivity();
        dbHelper = new DataBaseHelper(activity);
        categories = new ArrayList<>();
        duaDetails = new ArrayList<>();
    }

    private void setControlReferences(View v) {                                     //Controls Setup
        final Typeface englishTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        final Typeface arabicTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/alqalam.ttf");
        Global.getProgessDialog(getActivity(), getString(R.string.loading));

        TextView dailyDuaText = v.findViewById(R.id.tvDailyDua);
        dailyDuaText.setTypeface(englishTypeface);

        TextView heading2Text = v.findViewById(R.id.heading2);
        heading2Text.setTypeface(arabicTypeface);

        categoryText = v.findViewById(R.id.tvCategory);
        categoryText.setTypeface(englishTypeface);

        arabicText = v.findViewById(R.id.tvArabicTranslate);
        arabicText.setTypeface(arabicTypeface);

        englishTranslateText = v.findViewById(R.id.tvEnglishTranslate);
        englishTranslateText.setTypeface(englishTypeface);
        urduTranslateText = v.findViewById(R.id.tvUrduTranslate);
        urduTranslateText.setTypeface(englishTypeface);
        urduText = v.findViewById(R.id.tvUrdu);
        urduText.setTypeface(englishTypeface);
        backText = v.findViewById(R.id.tvBack);
        backText2 = v.findViewById(R.id.tvBack2);
        backText3 = v.findViewById(R.id.tvBack3);
        // With a "back" argument the first label, which loadDuaDetails fills with the category
        // name, is hidden and the second one reads " Back" instead.
        if (showBackButton) {
            backText.setVisibility(View.GONE);
            backText2.setText(" Back");
        }

        backText.setTypeface(englishTypeface);
        // All three labels run the same back action, so any of them may be shown or hidden without
        // changing navigation.
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                                                           //Back Clicked
                getActivity().onBackPressed();
            }
        });
        backText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                                                           //Back Clicked
                getActivity().onBackPressed();
            }
        });
        backText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                                                           //Back Clicked
                getActivity().onBackPressed();
            }
        });
        englishText = v.findViewById(R.id.tvEnglish);
        englishText.setTypeface(englishTypeface);

        // The category handed on as "catName" (empty from the all-duas list); loadDuaDetails
        // sets it again from the loaded dua.
        categoryText.setText(defaultCategory);

        categoryList = v.findViewById(R.id.rvCategory);
        // The category adapter holds the same categories list object, so it must be created before
        // loadCategories fills that list.
        GridLayoutManager categoryLayoutManager = new GridLayoutManager(getActivity(), 3);
        categoryList.setLayoutManager(categoryLayoutManager);
        categoryList.setNestedScrollingEnabled(false);
        categoryAdapter = new DuaCategoryAdapter(getActivity(), categories, categoryClickListener, englishTypeface);
        categoryList.setAdapter(categoryAdapter);

        final ImageView shareImage = v.findViewById(R.id.ivShare);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an Arabic text A the result is "Dua of the Day:\nA\n\nDownload Tortarix App
                // Now (Android): ". If loadDuaDetails found no row, A is whatever the layout put
                // in arabicText.
                shareText = "Dua of the Day:\n";
                shareText += arabicText.getText().toString() + "\n" + "\n";
                shareText += "Download Tortarix App Now (Android): ";
                Global.showSharingWindow(shareImage, getActivity(), shareText);
            }
        });
    }

    //Database Loads
    private void loadDuaDetails() {                                                          //Get Dua Details (By Dua Id)
        // Clearing first makes a reload replace the rows rather than append to them.
        duaDetails.clear();
        duaDetails.addAll(dbHelper.getDuaDetailByDuaId(duaId, defaultCategory));
        // Only the first row is shown and any further rows are ignored. With no rows, every text
        // view keeps its layout text and categoryText keeps defaultCategory.
        if (duaDetails != null && duaDetails.size() > 0) {
            categoryText.setText(duaDetails.get(0).getCategory());
            arabicText.setText(duaDetails.get(0).getDuaArabic());
            englishTranslateText.setText(duaDetails.get(0).getDuaEnglish());
            urduTranslateText.setText(duaDetails.get(0).getDuaUrdu());
            englishText.setText(duaDetails.get(0).getTitle());
            urduText.setText(duaDetails.get(0).getUrduTitle());
            backText.setText(duaDetails.get(0).getCategory());
        }
    }

    private void loadCategories() {                                                                 //Get Categories
        // Database rows go in first and "All Duas" is then inserted at index 0, so for three
        // stored categories the grid shows four cells with indices 0 to 3.
        categories.clear();
        categories.addAll(dbHelper.getDuaAllCategory());
        DuaCategory allDuaCat = new DuaCategory();
        allDuaCat.setCatID(-1);
        allDuaCat.setTitle("All Duas");
        categories.add(0, allDuaCat);
        if (categories != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    //Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,                          //Inflating Xml Layout
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_masnoon_dua_details, container, false);

        // The order matters: the lists and helper must exist before the views and adapter are
        // wired, and the loads write into both, so any reordering would reach null fields.
        setCollections();                                                                           //InitializingControls & Collections
        setControlReferences(v);
        loadDuaDetails();                                                                            //Getting Dua Details
        loadCategories();                                                                            //Getting Categories List
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {                                               //Fetching Values Sent
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when "duaID" is absent. The "" default means defaultCategory is
            // never null even without "catName".
            duaId = getArguments().getInt("duaID");
            defaultCategory = getArguments().getString("catName", "");
        }
        // Only the presence of the key is tested; its value is never read.
        if (getArguments() != null && getArguments().containsKey("back")) {
            showBackButton = true;
        }
    }
}
