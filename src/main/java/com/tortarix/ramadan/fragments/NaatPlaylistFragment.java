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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.PopularNaatAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.PopularNaat;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the stored naat playlist with a title filter, and lets the user play or remove entries.
 * The host activity must implement AudioStartListener for playback to reach it.
 */
public class NaatPlaylistFragment extends Fragment{

    private AudioStartListener audioStartListener;
    DataBaseHelper dbHelper;
    List<PopularNaat> allPlaylistNaats;
    List<PopularNaat> displayedNaats;
    PopularNaatAdapter naatAdapter;
    Activity hostActivity;

    public interface AudioStartListener
    {
        void onTriggerNaatPlayList(int position, String naatTitle, String naatPath, String author, String naatKhuwan, List<PopularNaat> naatList);
    }

    /**
     * Builds two lists: allPlaylistNaats keeps the full playlist and displayedNaats is the
     * filtered view the adapter draws. An empty playlist only shows a toast; the screen still
     * builds.
     */
    private void setCollections() {
        hostActivity = getActivity();
        dbHelper = new DataBaseHelper(hostActivity);

        allPlaylistNaats = new ArrayList<>();
        displayedNaats = new ArrayList<>();

        allPlaylistNaats.addAll(dbHelper.getAllNaatPlayList());
        // displayedNaats is a separate list, so filtering can clear it without losing the full
        // playlist.
        displayedNaats.addAll(allPlaylistNaats);

        if (displayedNaats.size() == 0)
            Toast.makeText(getActivity(), "Playlist is empty", Toast.LENGTH_LONG).show();
    }

    private void setControlReferences(View view)
    {
        Global.getProgessDialog(getActivity(), getString(R.string.loading));
        Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        TextView heading2 = view.findViewById(R.id.heading2);
        heading2.setTypeface(mFont);

        TextView tvNaatShareef = view.findViewById(R.id.tvNaatShareef);
        tvNaatShareef.setTypeface(mFont);
        final EditText etSearchNaat = view.findViewById(R.id.etSearchNaat);
        etSearchNaat.setTypeface(mFont);

        TextView tvGoBack = view.findViewById(R.id.tvGoBack);
        tvGoBack.setTypeface(mFont);
        tvGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        etSearchNaat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any exception thrown while filtering is swallowed, so a failed filter leaves the
                // list as it was and reports nothing.
                try {
                    filterNaats(s.toString());
                }
                catch (Exception ex){

                }
            }
        });



        RecyclerView mRecyclerView = view.findViewById(R.id.rvNaatListing);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter is given displayedNaats itself, so later clear() and addAll() calls on that
        // list are what the adapter shows. The false flag selects the remove action for this list.
        naatAdapter = new PopularNaatAdapter(getActivity(), displayedNaats, playClickListener, mFont ,removeClickListener, false);

        mRecyclerView.setAdapter(naatAdapter);
    }



    IItemClickedPosition playClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // The audio URL is the stored base URL joined to the naat's relative path. The whole
            // displayedNaats list is passed on, so the position indexes the filtered list and not
            // the full playlist. If the host did not implement AudioStartListener, the listener is null
            // and this throws.
            audioStartListener.onTriggerNaatPlayList(position, displayedNaats.get(position).getNaatTitle(), Global.getStoredStringValue(hostActivity, hostActivity.getString(R.string.KEY_NAAT_URL))+displayedNaats.get(position).getPath(),"", displayedNaats.get(position).getNaatKhwanName(), displayedNaats);
        }
    };

    // Removes the naat from the playlist and reloads the list.
    IItemClickedPosition removeClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            try
            {
                // The naat id is stored as a string and parsed here. A non-numeric id throws, and
                // the catch below skips the reload and the toast.
                dbHelper.removePlaylist(Integer.parseInt(displayedNaats.get(position).getNaatID()));
                allPlaylistNaats.clear();
                displayedNaats.clear();
                // Reloads from the database instead of dropping one item, so both lists match the
                // stored playlist again; the search box's filter is then applied again.
                allPlaylistNaats.addAll(dbHelper.getAllNaatPlayList());
                filterNaats(((EditText) getView().findViewById(R.id.etSearchNaat)).getText().toString());

                Toast.makeText(getActivity(), getActivity().getString(R.string.remove_from_playlist), Toast.LENGTH_SHORT).show();
            }
            catch(Exception ex){}
        }
    };




    /**
     * Case-insensitive substring match that ignores apostrophes, hyphens and commas on both sides.
     * For example, "al-madina" matches the title "Almadina's" but not "Al Madina", because spaces
     * are kept. An empty filter matches every naat.
     */
    void filterNaats(String filter)
    {
        displayedNaats.clear();

        for (PopularNaat naat : allPlaylistNaats) {
            // This runs on every loop pass, but after the first pass the filter is unchanged
            // because the characters are already gone.
            filter = filter.replace("'", "").replace("-", "").replace(",", "");

            if (naat.getNaatTitle().replace("'", "").replace("-", "").replace(",","").toLowerCase().contains(filter.toLowerCase())) {
                displayedNaats.add(naat);
            }
        }
        // displayedNaats is passed back to the adapter, the same list it already holds.
        naatAdapter.updateList(displayedNaats);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        try
        {
            // If the host does not implement AudioStartListener, the cast failure is ignored and the
            // listener stays null.
            audioStartListener = (AudioStartListener) activity;
        }
        catch(ClassCastException ex){}
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_naat_playlist, container,false);

        setCollections();
        setControlReferences(rootView);

        return rootView;
    }


}
