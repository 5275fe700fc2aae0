/*
 * Lists the dua categories in a three-column grid above a vertical list of every dua, both loaded
 * from the database. onCreateView first checks that the "dua_details" table exists. Only then are
 * the views wired and the two lists filled; otherwise an alert offers an upgrade and the returned
 * view is left unwired. A category tap other than the synthetic "All Duas" cell opens the
 * category-wise fragment, and a dua tap opens MasnoonDuaDetailsFragment with a "back" flag and the
 * dua id. Both taps set MainActivity.TAG to the back-allowed key before navigating.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.content.Intent;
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
import com.tortarix.ramadan.customlibraries.RecyclerViewItemDecorator;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.AllDua;
import com.tortarix.ramadan.models.DuaCategory;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class MasnoonDuaFragment extends Fragment {
    //Controls
    RecyclerView categoryList,allDuasList;
    DuaCategoryAdapter categoryAdapter;
    AllDuaAdapter allDuasAdapter;
    //Other Variables & Collections
    DataBaseHelper dbHelper;
    List<DuaCategory> categories;                                                                   //List (Categories)
    List<AllDua> allDuas;                                                                        //List (All Duas)
    IItemClickedPosition categoryClickListener = new IItemClickedPosition() {                       //Category Wise (Listener)
        @Override
        public void performAction(int position) {

            // Position 0 is the synthetic "All Duas" cell, and tapping it does nothing here. Any
            // exception while navigating is swallowed.
            if (position > 0) {
                try {
                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);                          //For Back/Next Functionality (Back Should Be Allowed)
                    MasnoonDuaCategoryWiseFragment fragment = new MasnoonDuaCategoryWiseFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("duaIds", categories.get(position).getDuaIds());
                    bundle.putString("catName", categories.get(position).getTitle());
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                } catch (Exception e) {
                }
            }
        }
    };
    IItemClickedPosition allDuaClickListener = new IItemClickedPosition() {                         //Dua (Listener)
        @Override
        public void performAction(int position) {
            try {
                MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);                              //For Back/Next Functionality (Back Should Be Allowed)
                MasnoonDuaDetailsFragment fragment = new MasnoonDuaDetailsFragment();
                Bundle bundle = new Bundle();
                // The details screen checks only that this key is present, then hides its category
                // back label and shows " Back".
                bundle.putInt("back", 1);
                // Positions map straight onto allDuas, because unlike categories this list has no
                // synthetic first entry.
                bundle.putInt("duaID", allDuas.get(position).getDuaId());
                Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
            } catch (Exception e) {
            }
        }
    };
    Activity activity;

    //SetUps
    private void setCollections() {                                                                 //Collections Setup
        activity = getActivity();
        dbHelper = new DataBaseHelper(activity);
        categories = new ArrayList<>();
        allDuas = new ArrayList<>();
    }

    private void setControlReferences(View v) {                                     //Controls Setup
        final Typeface englishTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        final Typeface arabicTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/alqalam.ttf");

        TextView dailyDuaText = v.findViewById(R.id.tvDailyDua);
        dailyDuaText.setTypeface(englishTypeface);
        TextView heading2Text = v.findViewById(R.id.heading2);
        heading2Text.setTypeface(arabicTypeface);
        Global.getProgessDialog(getActivity(), getString(R.string.loading));

        categoryList = v.findViewById(R.id.rvCategory);
        allDuasList = v.findViewById(R.id.rvAllDuas);

        GridLayoutManager categoryLayoutManager = new GridLayoutManager(getActivity(), 3);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(categoryLayoutManager);
        categoryList.setNestedScrollingEnabled(false);
        categoryList.addItemDecoration(new RecyclerViewItemDecorator(1));

        LinearLayoutManager duasLayoutManager = new LinearLayoutManager(getActivity());
        duasLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allDuasList.setLayoutManager(duasLayoutManager);

        // Both adapters hold the same list objects that loadCategories and loadAllDuas fill later.
        // This method must therefore run before the loads, which call notifyDataSetChanged on
        // these adapters.
        categoryAdapter = new DuaCategoryAdapter(getActivity(), categories, categoryClickListener, englishTypeface);
        categoryList.setAdapter(categoryAdapter);

        allDuasAdapter = new AllDuaAdapter(getActivity(), allDuas, allDuaClickListener, englishTypeface);
        allDuasList.setAdapter(allDuasAdapter);

        final ImageView shareImage = v.findViewById(R.id.ivShare);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.showSharingWindow(shareImage, getActivity(), Constants.SHARING_DESCRIPTION_DAILY_DUA_PAGE);
            }
        });
    }

    //Database Loads
    private void loadAllDuas() {                                                             //Get All Duas
        // Clearing first makes a reload replace the list instead of doubling it.
        allDuas.clear();
        allDuas.addAll(dbHelper.getDuaAll());
        if (allDuas != null) {
            allDuasAdapter.notifyDataSetChanged();
        }
    }

    private void loadCategories() {                                                                 //Get Categories
        categories.clear();
        categories.addAll(dbHelper.getDuaAllCategory());
        // The synthetic cell goes in at index 0 with catID -1, so grid position p maps to database
        // category p-1. categoryClickListener skips position 0 for this reason.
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
        View v = inflater.inflate(R.layout.activity_masnoon_dua, container, false);

        setCollections();                                                                           //InitializingControls & Collections
        // When the table is missing, the loads are skipped along with setControlReferences,
        // because they would call notifyDataSetChanged on adapters that were never created.
        if(dbHelper.checkTablePresence("dua_details")){
            setControlReferences(v);
            loadCategories();                                                                       //Getting Categories List
            loadAllDuas();                                                                          //Getting Duas List
        }else{
            Global.showDialogAlertGeneric("Old Database Version"
                    ,getString(R.string.upgradation_of_new_version)
                    , getActivity(),upgradeClickListener);
        }
        return v;
    }

    IItemClickedPosition upgradeClickListener = new IItemClickedPosition() {                          //After Clicking On Confirmation Window
        @Override
        public void performAction(int position) {
            // On confirmation this stores 0 under KEY_DB_FIX, then finishes the host activity and
            // starts it again with the same intent.
            Global.storeIntegerValue(getActivity(),getActivity().getString(R.string.KEY_DB_FIX),0);
            Intent intent = getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);
        }
    };
}
