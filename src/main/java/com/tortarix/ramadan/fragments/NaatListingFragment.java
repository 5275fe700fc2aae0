/*
 * Loads the naats of one listing, chosen by the "id" and "name" arguments, into a full list and a
 * filtered copy that the list adapter displays. onCreate reads the arguments and onAttach casts
 * the host to AudioStartListener. onCreateView then loads the data before building the views, so
 * search and clicks always find both lists. Each edit in the search box rebuilds the filtered list
 * in place. A row tap sends the position and the filtered list to the host for playback, the add
 * button stores the naat in the playlist and shows a toast, and the playlist link opens
 * NaatPlaylistFragment.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.PopularNaatAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.PopularNaat;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the naats of one listing with a live title search. It hands playback to the host activity
 * through AudioStartListener.
 */
public class NaatListingFragment extends Fragment {
    Activity activity;
    int listingId = 0;
    String listingName = "";
    /**
     * The adapter and both click listeners index filteredNaats. allNaats is not changed after
     * loading and is the source for every search.
     */
    List<PopularNaat> allNaats,filteredNaats;                                                //Naat Lists (All & Filtered)
    PopularNaatAdapter naatAdapter;
    DataBaseHelper dbHelper;
    private AudioStartListener audioStartListener;                                                  //Inter Functionality
    IItemClickedPosition naatClickListener = new IItemClickedPosition() {                           //Naat Clicked (Listener)
        @Override
        public void performAction(int position) {
            // The position indexes filteredNaats, so after a search position 0 is the first match,
            // not the first naat of the listing. The URL is the stored KEY_NAAT_URL value followed
            // directly by the naat's path, with no separator added, and the author is always
            // passed as "".
            audioStartListener.onTriggerNaat(position,filteredNaats.get(position).getNaatTitle(),
                    Global.getStoredStringValue(activity,activity.getString(R.string.KEY_NAAT_URL))
                            +filteredNaats.get(position).getPath(),"",listingName,filteredNaats);                                                   //Inter Calling
        }
    };
    IItemClickedPosition playlistClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // A true result shows the added toast and false shows the already-added toast, so
            // either outcome gives the user feedback.
            if(dbHelper.addPlayListNaat(filteredNaats.get(position),listingName)){
                Toast.makeText(getActivity(),getActivity().getString(R.string.added_to_playlist), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getActivity(),getActivity().getString(R.string.already_added_to_playlist), Toast.LENGTH_SHORT).show();
            }
        }
    };

    //SetUps
    private void setCollections() {                                                                 //Collections Setup
        // Runs from onCreateView, after onCreate has set listingId and listingName, so the
        // database query uses the arguments.
        activity = getActivity();
        dbHelper = new DataBaseHelper(activity);
        allNaats = new ArrayList<>();
        filteredNaats = new ArrayList<>();
        allNaats.addAll(dbHelper.getAllNaatListings(listingId,listingName));
        // Starts as a full copy, so every naat is listed before any search is typed.
        filteredNaats.addAll(allNaats);
    }
    private void setControlReferences(View v) {                                                     //Controls Setup
        final Typeface englishTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");

        TextView heading2Text = v.findViewById(R.id.heading2);
        heading2Text.setTypeface(englishTypeface);

        TextView naatText = v.findViewById(R.id.tvNaatShareef);
        naatText.setTypeface(englishTypeface);

        LinearLayout playListLayout = v.findViewById(R.id.llPlayList);                           //Playlist Clicked
        playListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception while navigating is swallowed, so a failed tap does nothing.
                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);                          //For Back/Next Functionality (Back Should Be Allowed)
                    NaatPlaylistFragment fragment = new NaatPlaylistFragment();
                    Bundle bundle = new Bundle();
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                }catch (Exception e){}
            }
        });

        //Searching Controls
        EditText searchView = v.findViewById(R.id.etSearchNaat);
        searchView.setTypeface(englishTypeface);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Runs after every edit, so the list is filtered again on each keystroke.
                    // Exceptions thrown inside filterNaats are swallowed here.
                    filterNaats(s.toString());
                }catch (Exception e){}
            }
        });

        RecyclerView naatListingList = v.findViewById(R.id.rvNaatListing);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getActivity());
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        naatListingList.setLayoutManager(listLayoutManager);
        // The adapter receives the filteredNaats object itself. filterNaats changes that object in
        // place and then hands it back through updateList.
        naatAdapter = new PopularNaatAdapter(getActivity(),filteredNaats, naatClickListener, englishTypeface,playlistClickListener,true);
        naatListingList.setAdapter(naatAdapter);
    }

    /**
     * Case-insensitive substring match that ignores apostrophes, hyphens and commas on both sides.
     * For example, "al-madina" matches the title "Almadina's" but not "Al Madina", because spaces
     * are kept. An empty query matches every naat.
     */
    void filterNaats(String value){

        // Clearing and refilling the same object keeps it shared with the adapter and the click
        // listeners; assigning a new list would leave them on the old one.
        filteredNaats.clear();

        for (PopularNaat naat : allNaats) {

            // The query is stripped on every pass of the loop but only changes on the first pass.
            // For "al-madina" it becomes "almadina" and stays so.
            value = value.replace("'","");
            value = value.replace("-","");
            value = value.replace(",","");

            // A null title would throw here; the exception ends the loop early and is swallowed by
            // the caller in afterTextChanged.
            String title = naat.getNaatTitle();
            title = title.replace("'","");
            title = title.replace("-","");
            title = title.replace(",","");

            // If search contains it will added into filtered list
            if (title.toLowerCase().contains(
                    value.toLowerCase())) {
                filteredNaats.add(naat);
            }
        }
        naatAdapter.updateList(filteredNaats);
    }

    //Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,                          //Inflating Xml Layout
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_naat_listing, container, false);

        setCollections();                                                                           //Initializing Controls & Collections
        setControlReferences(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {                                                        //Implementing Inter
        super.onAttach(activity);
        try {
            // If the host activity does not implement AudioStartListener, the field stays null and naat
            // clicks will fail.
            audioStartListener = (NaatListingFragment.AudioStartListener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {                                               //onCreate (Fetching Extras)
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 when "id" is absent. getString has no default, so listingName can be
            // null, and that null then reaches the database calls and onTriggerNaat.
            listingId = getArguments().getInt("id");
            listingName = getArguments().getString("name");
        }
    }

    /**
     * naatList is the fragment's live filteredNaats object, not a copy, so a later search changes
     * the list the host holds, and position indexes that list.
     */
    public interface AudioStartListener {                                                            //Implemented By Host Activity To Play A Naat
        void onTriggerNaat(int position, String title, String url,String author,String listingName, List<PopularNaat> naatList);
    }
}
