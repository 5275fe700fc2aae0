/*
 * Lets the user search naats by reciter or by title, lists matching naats, and either starts
 * playback or adds them to the playlist. onCreate takes the initial query from the "name"
 * argument. onCreateView then runs setCollections, which loads the first results from the
 * database, and setControlReferences, which wires two autocomplete boxes, a radio button that
 * switches between them, and the result list. Picking a reciter opens a NaatListingFragment for
 * that reciter. Picking a title or tapping a listed naat hands playback to the host activity
 * through AudioStartListener. Title searches refill displayedNaats in place and then notify the
 * result adapter.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.CustomAutoCompleteNaatAdapter;
import com.tortarix.ramadan.adapters.CustomAutoCompleteNaatKhwanAdapter;
import com.tortarix.ramadan.adapters.PopularNaatAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.NaatKhuwan;
import com.tortarix.ramadan.models.PopularNaat;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class NaatSearchFragment extends Fragment {

    /**
     * Set in onAttach when the host implements AudioStartListener; otherwise it stays null.
     */
    private AudioStartListener audioStartListener;
    DataBaseHelper dbHelper;

    AutoCompleteTextView khwanSearchView;
    AutoCompleteTextView titleSearchView;

    List<NaatKhuwan> khwanSuggestions;
    CustomAutoCompleteNaatKhwanAdapter khwanSuggestionAdapter;

    /**
     * Results of the latest database search. displayedNaats is refilled here only as a full copy
     * of it, and is the list given to the result adapter.
     */
    List<PopularNaat> allSuggestedNaats;
    List<PopularNaat> displayedNaats;

    /**
     * Backs the title dropdown; once a title is picked it is cut down to that single naat for
     * playback.
     */
    List<PopularNaat> titleSuggestions;
    CustomAutoCompleteNaatAdapter titleSuggestionAdapter;

    PopularNaatAdapter naatAdapter;
    /**
     * Defaults to empty, so without arguments the first list comes from getSuggestionNaatList with
     * an empty query.
     */
    String searchQuery = "";
    Activity hostActivity;
    RadioButton khwanRadioButton;

    public interface AudioStartListener
    {
        void onTriggerNaatSearch(int position, String naatTitle, String naatPath, String author, String naatKhuwan, List<PopularNaat> naatList);
    }

    private void setCollections() {
        hostActivity = getActivity();
        dbHelper = new DataBaseHelper(hostActivity);

        allSuggestedNaats = new ArrayList<>();
        displayedNaats = new ArrayList<>();

        allSuggestedNaats.addAll(dbHelper.getSuggestionNaatList(searchQuery));
        displayedNaats.addAll(allSuggestedNaats);

        khwanSuggestions = new ArrayList<>();
        titleSuggestions = new ArrayList<>();
    }

    private void setControlReferences(View view)
    {
        Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        TextView heading2 = view.findViewById(R.id.heading2);
        heading2.setTypeface(mFont);

        TextView tvNaatShareef = view.findViewById(R.id.tvNaatShareef);
        tvNaatShareef.setTypeface(mFont);
        khwanSearchView = view.findViewById(R.id.acSearchNaatKhuwan);
        // A threshold of 3 matches the length > 2 check in the watcher below, so suggestions are
        // loaded and offered from the third character onward.
        khwanSearchView.setThreshold(3);
        khwanSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Selecting a suggestion replaces the text and fires this watcher. Returning here
                // stops that replacement from running another query and swapping the adapter under
                // the open dropdown.
                if(khwanSearchView.isPerformingCompletion()) {
                    return;
                }
                String searchKeyWord = s.toString();
                String pattern = "[a-zA-Z ]+";
                // Only letters and spaces query the database. For example, "ali" loads
                // suggestions, "al" is too short, and "ali1" or an empty string fails the pattern,
                // leaving the previous adapter in place.
                if (searchKeyWord.matches(pattern))
                {
                    if (s.length() > 2) {
                        khwanSuggestions.clear();
                        khwanSuggestions.addAll(dbHelper.getSuggestionSearchNaatKhawan(String.valueOf(s)));
                        // A new adapter is built for each query rather than notifying the old one.
                        khwanSuggestionAdapter = new CustomAutoCompleteNaatKhwanAdapter(getActivity(), R.layout.item_rows_suggest, khwanSuggestions, mFont);
                        khwanSearchView.setAdapter(khwanSuggestionAdapter);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        khwanSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try
                {
                    Global.keyboardDismiss(getActivity());
                    NaatKhuwan objNaatKhwan = (NaatKhuwan) parent.getItemAtPosition(position);
                    // Sets the shared MainActivity.TAG to the back-allow key before navigating
                    // away.
                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                    NaatListingFragment frag = new NaatListingFragment();
                    Bundle args = new Bundle();
                    // The reciter's id and name go to NaatListingFragment as its "id" and "name"
                    // arguments.
                    args.putInt("id", objNaatKhwan.getNaatkhwanID());
                    args.putString("name", objNaatKhwan.getNaatKhwanName());

                    Global.moveFromOneFragmentToAnother(getActivity(), frag, args);
                    // Clearing the box fires the watcher with an empty string, which fails the
                    // pattern, so no query runs.
                    khwanSearchView.setText("");
                }
                catch (Exception ex){}
                }
            });

        khwanSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed, after hiding the keyboard; other actions
                // return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try{
                        Global.keyboardDismiss(getActivity());
                    }
                    catch (Exception ex){}
                    return true;
                }
                return false;
            }
        });


        titleSearchView = view.findViewById(R.id.acSearchNaatTitle);
        titleSearchView.setThreshold(3);
        titleSearchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right drawable in the left, top, right, bottom array returned by
                // getCompoundDrawables.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release whose raw x is at or beyond the view's right edge minus the
                    // drawable's width counts as a tap on the right icon, which runs the search.
                    if (event.getRawX() >= (titleSearchView.getRight() - titleSearchView.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        try {
                            String keywords = titleSearchView.getText().toString();
                            String pattern = "[a-zA-Z ]+";
                            // Unlike the keyboard Search action, this path also requires letters
                            // and spaces only: "abc" searches, while "abc2" or an empty box shows
                            // the toast.
                            if (keywords.length() > 0 && keywords.matches(pattern)) {
                                Global.keyboardDismiss(getActivity());
                                // Both lists are cleared and refilled in place and then the
                                // adapter is notified, so the list object handed to the adapter is
                                // never replaced.
                                allSuggestedNaats.clear();
                                displayedNaats.clear();
                                allSuggestedNaats.addAll(dbHelper.getSuggestionNaatList(keywords));
                                displayedNaats.addAll(allSuggestedNaats);
                                naatAdapter.notifyDataSetChanged();
                                titleSearchView.setText("");
                            } else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.please_enter_only_alphabetic_characters), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                        }
                        // Returning true consumes the icon tap; touches elsewhere return false so
                        // normal text editing still works.
                        return true;
                    }
                }
                return false;
            }
        });

        titleSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same guard as the reciter box, so choosing a title does not trigger a fresh
                // query.
                if(titleSearchView.isPerformingCompletion()) {
                    return;
                }
                String searchKeyWord = s.toString();
                String pattern = "[a-zA-Z ]+";
                if (searchKeyWord.matches(pattern))
                {
                    if (s.length() > 2) {
                        titleSuggestions.clear();
                        // Title suggestions use the same getSuggestionNaatList query that fills
                        // the result list.
                        titleSuggestions.addAll(dbHelper.getSuggestionNaatList(String.valueOf(s)));
                        titleSuggestionAdapter = new CustomAutoCompleteNaatAdapter(getActivity(), R.layout.item_rows_suggest, titleSuggestions, mFont);
                        titleSearchView.setAdapter(titleSuggestionAdapter);
                        titleSuggestionAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        titleSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {@Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try
            {
                Global.keyboardDismiss(getActivity());
                // Clearing the text runs the watcher with an empty string, which fails the
                // pattern, so titleSuggestions is not reloaded before the chosen item is read.
                titleSearchView.setText("");
                // The item must be read before titleSuggestions is cleared, because the dropdown's
                // adapter was built on that list.
                PopularNaat objNaatTitle = (PopularNaat) parent.getItemAtPosition(position);
                titleSuggestions.clear();
                titleSuggestions.add(objNaatTitle);

                // Playback gets a one-item list holding only the chosen naat, along with the
                // position of the pick in the dropdown.
                audioStartListener.onTriggerNaatSearch(position, objNaatTitle.getNaatTitle(), Global.getStoredStringValue(hostActivity, hostActivity.getString(R.string.KEY_NAAT_URL)) +objNaatTitle.getPath(),"", objNaatTitle.getNaatKhwanName(), titleSuggestions);
            }
            catch (Exception ex){}
           }
        });

        titleSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try{
                        String keywords = v.getText().toString();
                        // Any non-empty text searches here, with no letters-only check. An empty
                        // box does nothing, but the Search action is still consumed.
                        if (keywords.length() > 0) {
                            Global.keyboardDismiss(getActivity());
                            allSuggestedNaats.clear();
                            displayedNaats.clear();
                            allSuggestedNaats.addAll(dbHelper.getSuggestionNaatList(keywords));
                            displayedNaats.addAll(allSuggestedNaats);
                            naatAdapter.notifyDataSetChanged();
                            titleSearchView.setText("");
                        }
                    }
                    catch (Exception ex){}
                    return true;
                }
                return false;
            }
        });

        khwanRadioButton = view.findViewById(R.id.rbNaatKhwans);
        khwanRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    // Switching modes empties the box being hidden. The empty string fails that
                    // box's watcher pattern, so no query runs.
                    titleSearchView.setText("");
                    titleSearchView.setVisibility(View.GONE);
                    khwanSearchView.setVisibility(View.VISIBLE);
                }
                else
                {
                    khwanSearchView.setText("");
                    khwanSearchView.setVisibility(View.GONE);
                    titleSearchView.setVisibility(View.VISIBLE);
                }
            }
        });

        RecyclerView mRecyclerView = view.findViewById(R.id.rvNaatListing);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The result list gets the add-to-playlist listener as its second action, where the
        // playlist screen passes a remove listener.
        naatAdapter = new PopularNaatAdapter(getActivity(), displayedNaats, playClickListener, mFont ,addToPlaylistListener, true);

        mRecyclerView.setAdapter(naatAdapter);
    }



    IItemClickedPosition playClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // The audio URL is the stored base URL followed by the naat's path. The whole
            // displayedNaats list goes with it, so position indexes the current search results. If
            // the host did not implement the listener, this throws.
            audioStartListener.onTriggerNaatSearch(position, displayedNaats.get(position).getNaatTitle(), Global.getStoredStringValue(hostActivity, hostActivity.getString(R.string.KEY_NAAT_URL))+displayedNaats.get(position).getPath(),"", displayedNaats.get(position).getNaatKhwanName(), displayedNaats);
        }
    };

    // Adds the naat to the playlist, or reports that it is already there.
    IItemClickedPosition addToPlaylistListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // The boolean returned by addPlayListNaat picks the toast, and the reciter name is
            // passed alongside the naat.
            if (dbHelper.addPlayListNaat(displayedNaats.get(position), displayedNaats.get(position).getNaatKhwanName()))
                Toast.makeText(getActivity(), getActivity().getString(R.string.added_to_playlist), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getActivity(), getActivity().getString(R.string.already_added_to_playlist), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        try
        {
            // If the host does not implement AudioStartListener, the listener stays null and any play
            // action later throws.
            audioStartListener = (AudioStartListener) activity;
        }
        catch(ClassCastException ex){}
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            // When arguments exist, the "name" value becomes the initial query for setCollections,
            // which runs later in onCreateView.
            searchQuery = getArguments().getString("name");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_naat_search, container,false);

        // setCollections must come first, because setControlReferences builds the adapter on
        // displayedNaats and its listeners use dbHelper and hostActivity.
        setCollections();
        setControlReferences(rootView);

        return rootView;
    }


}
