/*
 * Shows a three-column grid of dua categories from the local database, headed by an added "All
 * Duas" entry, and below it the duas whose ids arrive in the "duaIds" argument. onCreate reads the
 * arguments. onCreateView then creates the database helper and lists, wires both adapters, and
 * loads categories and then duas. Tapping a category clears the fragment stack and opens either
 * this fragment again for that category or, for the first entry, the full dua list. Tapping a dua
 * opens its details with the current category name.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.AllDuaAdapter;
import com.tortarix.ramadan.adapters.DuaCategoryAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.AllDua;
import com.tortarix.ramadan.models.DuaCategory;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class MasnoonDuaCategoryWiseFragment extends Fragment {
    List<DuaCategory> categories;
    List<AllDua> allDuas;
    DataBaseHelper dbHelper;
    String catName = "";
    String duaIds = "";

    RecyclerView categoryList;
    DuaCategoryAdapter categoryAdapter;

    RecyclerView allDuasList;
    AllDuaAdapter allDuaAdapter;
    TextView categoryTitle;
    Activity activity;

    /**
     * Position 0 is the "All Duas" entry that loadCategories inserts, so it opens
     * MasnoonDuaFragment with catID -1. A higher position reopens this fragment with that
     * category's duaIds and title. Any exception, such as an index outside the list, is swallowed.
     */
    IItemClickedPosition categoryClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {

            try {
                if (position > 0) {
                    // go again to same fragment

                    MainActivity.TAG = "Masnoon Dua Category";
                    // The fragment stack is cleared before moving, so switching categories does
                    // not pile up screens.
                    Global.clearAllFragments(getActivity());
                    Fragment fragment = new MasnoonDuaCategoryWiseFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("duaIds", categories.get(position).getDuaIds());
                    bundle.putString("catName", categories.get(position).getTitle());
                    Global.moveFromOneFragmentToAnother(
                            getActivity(), fragment,
                            bundle);


                } else {
                    MainActivity.TAG = "All Dua Category";
                    Global.clearAllFragments(getActivity());
                    // calling  dua list
                    Fragment fragment = new MasnoonDuaFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("catID", categories.get(position).getCatID());
                    bundle.putString("catName", categories.get(position).getTitle());
                    Global.moveFromOneFragmentToAnother(
                            getActivity(), fragment,
                            bundle);
                }


            } catch (Exception ex) {

            }

        }
    };
    /**
     * Finds the tapped dua in allDuas by position and passes its id, together with this screen's
     * category name, to the details fragment. Exceptions are swallowed.
     */
    IItemClickedPosition duaClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {

            try {


                MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                // calling dua details
                Fragment fragment = new MasnoonDuaDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("duaID", allDuas.get(position).getDuaId());
                bundle.putString("catName", catName);
                Global.moveFromOneFragmentToAnother(
                        getActivity(), fragment,
                        bundle);

            } catch (Exception ex) {

            }

        }
    };

    /**
     * Must run before setControlReferences, because the adapters are given these list objects.
     */
    private void setCollections() {
        activity = getActivity();
        dbHelper = new DataBaseHelper(activity);
        categories = new ArrayList<>();
        allDuas = new ArrayList<>();
    }

    private void setControlReferences(View view) {

        Typeface font_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        Typeface arabicFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/alqalam.ttf");
        TextView tvDailyDua = view.findViewById(R.id.tvDailyDua);
        tvDailyDua.setTypeface(font_regular);
        TextView headingArabic = view.findViewById(R.id.heading2);
        headingArabic.setTypeface(arabicFont);
        categoryTitle = view.findViewById(R.id.tvCategory);
        categoryTitle.setTypeface(font_regular);
        Global.getProgessDialog(getActivity(), getString(R.string.loading));

        categoryTitle.setText(catName);


        categoryList = view.findViewById(R.id.rvCategory);
        allDuasList = view.findViewById(R.id.rvAllDuas);
        // Three categories per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(gridLayoutManager);
        categoryList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allDuasList.setLayoutManager(layoutManager);

        categoryAdapter = new DuaCategoryAdapter(
                getActivity(),
                categories,
                categoryClickListener,
                font_regular
        );

        categoryList.setAdapter(categoryAdapter);

        // All Duas Recycler
        allDuaAdapter = new AllDuaAdapter(
                getActivity(),
                allDuas, duaClickListener, font_regular
        );
        allDuasList.setAdapter(allDuaAdapter);


        final ImageView shareImg = view.findViewById(R.id.ivShare);
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The text is built when the button is clicked, so it always uses the current
                // catName.
                shareText = "Find Daily Duas of " + catName + " - Download Tortarix App Now (Android): ";
                Global.showSharingWindow(shareImg, getActivity(), shareText);

            }
        });

    }

    String shareText = "";

    /**
     * Replaces the list contents with the database rows for duaIds, keeping the list object that
     * the adapter holds.
     */
    private void loadCategoryDuas() {


        allDuas.clear();
        allDuas.addAll(dbHelper.getDuaByCategory(duaIds));
        if (allDuas != null) {
            allDuaAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Reloads categories from the database and inserts an "All Duas" entry with id -1 at index 0,
     * which the category click listener treats specially.
     */
    private void loadCategories() {
        categories.clear();
        categories.addAll(dbHelper.getDuaAllCategory());
        DuaCategory duaCategory = new DuaCategory();

        duaCategory.setCatID(-1);
        duaCategory.setTitle("All Duas");
        categories.add(0, duaCategory);
        if (categories != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When there are no arguments, both fields keep their empty-string defaults.
        if (getArguments() != null) {
            duaIds = getArguments().getString("duaIds");
            catName = getArguments().getString("catName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup order matters: the collections must be created before the views and adapters, and
        // the adapters must exist before the loads notify them.
        View view = inflater.inflate(R.layout.activity_masnoon_dua_by_category_wise, container, false);

        setCollections();
        setControlReferences(view);
        // all categories
        loadCategories();
        // getting duas by category id
        loadCategoryDuas();

        return view;
    }
}
