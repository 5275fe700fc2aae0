/*
 * Lists surahs or paras from the local database, with text search, a last-read bookmark, and
 * per-row audio and detail actions. onCreateView first checks that the database has the
 * quran_bookmark table. Only then does setDeclarationCollections load allSurahs and its filtered
 * copy, and setReferences wire the views, so the adapter and the handlers find those lists filled.
 * filteredSurahs is the one list the adapter shows: search rebuilds it from allSurahs, and the
 * surah/para radio reloads both lists from the database. Audio taps go to the host activity
 * through AudioStartListener, while detail and bookmark taps replace this fragment through
 * Global.moveFromOneFragmentToAnother.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.AllSurahAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.QuranBookmarked;
import com.tortarix.ramadan.models.Surah;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class QuranFragment extends Fragment{

    RecyclerView surahListView;
    AllSurahAdapter surahAdapter;
    DataBaseHelper dataBaseHelper;
    /**
     * Full list for the current mode, reloaded from the database when the radio changes; search
     * never changes it.
     */
    List<Surah> allSurahs;
    /**
     * The same list object is handed to AllSurahAdapter. It is cleared and refilled in place, so
     * the adapter and the tap handlers always index the rows on screen.
     */
    List<Surah> filteredSurahs;
    /**
     * Bookmarks for the current mode. Only element 0 is shown as the last-read position, and a
     * non-empty list is what lets the bookmarks row open.
     */
    List<QuranBookmarked> bookmarks;
    RadioButton surahRadio;
    RadioButton paraRadio;
    TextView lastReadPositionView, lastReadSurahNameView, lastReadArabicView;
    EditText searchField;
    ScrollView scrollView;
    /**
     * Whether the list shows surahs (true) or paras; each new screen starts in surah mode, as
     * its radio does.
     */
    public boolean isSurah = true;

    /**
     * Set in onAttach from the host activity; it stays null when the host does not implement the
     * interface.
     */
    private AudioStartListener audioStartListener;

    public interface AudioStartListener {
        /**
         * position is a zero-based place in the full list (surah number minus one), not a row
         * index. Every caller in this fragment passes an empty author.
         */
        public void onTriggerQuran(int position, String name, String url, String author, String language);
    }

    /**
     * The host activity must implement AudioStartListener for the audio callbacks to work; if the cast
     * fails the field stays null and tapping an audio item throws.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try
        {
            audioStartListener = (AudioStartListener) activity;
        }
        catch(ClassCastException e)
        {}

    }

    public QuranFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach(context) calls the Activity overload above when the host is an activity,
        // which is where the listener gets set.
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_quran_kareem, container, false);

        dataBaseHelper  = new DataBaseHelper(getActivity());
        // The presence of this table marks a database this screen can use. Without it, nothing is
        // loaded or bound and only the upgrade dialog appears.
        boolean isUpgradedVersion = dataBaseHelper.checkTablePresence("quran_bookmark");

        if (isUpgradedVersion){
            setDeclarationCollections();
            setReferences(view);
            // The help dialog shows on every opening until the user ticks its don't-show box and
            // closes it with the button.
            boolean dntShow = Global.getStoredBooleanValue(getActivity(), getActivity().getString(R.string.KEY_DNT_SHOW));
            if (!dntShow){
                showDialogQuranHelp(getActivity());
            }
        }else{
            // Confirming this dialog runs dbFixRestartAction, which clears the stored database
            // flag and restarts the activity.
            Global.showDialogAlertGeneric("Old Database Version", getString(R.string.upgradation_of_new_version), getActivity(), dbFixRestartAction);
        }
        // In the old-database branch, the view is returned with no adapter or listeners attached.
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setDeclarationCollections(){

        try{

            filteredSurahs = new ArrayList<>();
            allSurahs = new ArrayList<>();
            // getAllSurah is called twice, once to test and once to fill; with a null result both
            // lists stay empty. bookmarks is assigned only if nothing above it throws.
            if (dataBaseHelper.getAllSurah(isSurah) != null) {
                allSurahs.addAll(dataBaseHelper.getAllSurah(isSurah));
                filteredSurahs.addAll(allSurahs);
            }

            bookmarks = new ArrayList<>();

        }catch (Exception e){

        }

    }

    public void setReferences(final View view){

        // Hiding Keyboard
        try{
            // Keeps the soft keyboard hidden when the screen opens, even though the search field
            // is on it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }catch(Exception e){

        }

        scrollView = view.findViewById(R.id.sc);
        // Posted so the scroll runs after layout, when scrolling to the top actually takes effect.
        scrollView.post(new Runnable() {
            public void run() { scrollView.scrollTo(0, 0); }
        });

        // Search Field Input
        searchField = view.findViewById(R.id.etSearchSurah);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                try{
                    // Every edit refilters from the full list. Clearing the field restores every
                    // row, because an empty query matches every name.
                    filterSurahs(charSequence.toString());
                }catch (Exception e){

                }
            }
        });

        surahListView = view.findViewById(R.id.rvSurahList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        surahListView.setLayoutManager(llm);

        // Bookmarks
        LinearLayout bookmarksRow = view.findViewById(R.id.llBookMarkQuran);
        bookmarksRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the bookmark list for the mode the radio shows, but only when at least one
                // bookmark exists for it; otherwise it shows a toast.
                if (QuranFragment.this.bookmarks != null && QuranFragment.this.bookmarks.size() > 0){
                    // MainActivity.TAG is set before each navigation away from this screen, here
                    // and in the details handler.
                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);

                    try{

                        InputMethodManager inputManager = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (inputManager != null) {
                            // Uses the search field's window token to hide the keyboard before the
                            // fragment is replaced.
                            inputManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                        }

                    }catch (NullPointerException e){

                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);

                    Fragment fragment = null;

                    // Surah
                    if (surahRadio.isChecked())
                        fragment = new SurahDetailsBookmarksFragment();
                    else
                        fragment = new ParaDetailsBookmarksFragment();

                    // SurahDetailsBookmarksFragment or ParaDetailsBookmarksFragment gets only the
                    // bookmark flag, not an ID, so it loads its own entries.
                    Global.moveFromOneFragmentToAnother(getActivity(),fragment,bundle);

                }else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.last_position_is_not_available),Toast.LENGTH_SHORT).show();
                }
            }
        });

        /**************************/
        /****** Table Click  ******/
        /**************************/

        // Audio Arabic
        IItemClickedPosition oItemClickedPositionArabicAudio = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {

                // Positions index filteredSurahs, which the adapter shares, so they line up with
                // the rows currently shown after filtering. The player is handed the surah's place
                // in the full list, which its Next and Previous step through.
                audioStartListener.onTriggerQuran(filteredSurahs.get(position).getSoratNo() - 1,
                        filteredSurahs.get(position).getName(),
                        filteredSurahs.get(position).getArabicAudio(),
                        "",
                        "Arabic");

            }
        };

        // Audio Urdu
        IItemClickedPosition oItemClickedPositionUrduAudio = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {
                // Same indexing as the Arabic handler; only the audio URL and the language label
                // differ.
                audioStartListener.onTriggerQuran(filteredSurahs.get(position).getSoratNo() - 1,
                        filteredSurahs.get(position).getName(),
                        filteredSurahs.get(position).getUrduAudio(),
                        "",
                        "Urdu");
            }
        };

        // Audio English
        IItemClickedPosition oItemClickedPositionEnglishAudio = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {
                // Same as the Arabic and Urdu handlers, with the English audio URL.
                audioStartListener.onTriggerQuran(filteredSurahs.get(position).getSoratNo() - 1,
                        filteredSurahs.get(position).getName(),
                        filteredSurahs.get(position).getEnglishAudio(),
                        "",
                        "English");
            }
        };

        // Surah Details
        IItemClickedPosition oItemClickedPositionSurahDetails = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {

                try {

                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);

                    try{


                        InputMethodManager inputManager = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (inputManager != null) {
                            inputManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                        }

                    }catch (NullPointerException e){

                    }

                    Bundle bundle = new Bundle();
                    Fragment fragment = null;
                    // isSurah follows the radio listener, so the bundle key and the target
                    // fragment match the list being shown. The ID comes from filteredSurahs, so it
                    // is the tapped row even after filtering.
                    if (isSurah){
                        bundle.putInt("surah", filteredSurahs.get(position).getID());
                        bundle.putString("SurahNameEnglish", filteredSurahs.get(position).getName());
                        fragment = new SurahDetailsFragment();
                    } else {
                        bundle.putInt("para", filteredSurahs.get(position).getID());
                        bundle.putString("SurahNameEnglish", filteredSurahs.get(position).getName());
                        fragment = new ParaDetailsFragment();
                    }

                    Global.moveFromOneFragmentToAnother(getActivity(),fragment, bundle);

                }catch (Exception e){

                }
            }
        };

        surahRadio = view.findViewById(R.id.rbSurah);
        paraRadio = view.findViewById(R.id.rbPara);
        Typeface typefaceDroid = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        Typeface typefaceArabic = Typeface.createFromAsset(getActivity().getAssets(), "fonts/saleemquran.ttf");
        searchField.setTypeface(typefaceDroid);
        surahRadio.setTypeface(typefaceDroid);
        paraRadio.setTypeface(typefaceDroid);

        lastReadPositionView = view.findViewById(R.id.tvLastReadPosition);
        lastReadPositionView.setTypeface(typefaceDroid);

        lastReadSurahNameView = view.findViewById(R.id.tvLastReadPositionSurahName);
        lastReadSurahNameView.setTypeface(typefaceDroid);

        lastReadArabicView = view.findViewById(R.id.tvLastReadPositionArabic);
        lastReadArabicView.setTypeface(typefaceArabic);

        // The adapter receives filteredSurahs itself rather than a copy, which is why every later
        // change to that list is made in place.
        if (allSurahs != null){
            surahAdapter = new AllSurahAdapter(getActivity(), filteredSurahs, oItemClickedPositionSurahDetails, typefaceDroid, typefaceArabic, oItemClickedPositionArabicAudio, oItemClickedPositionEnglishAudio, oItemClickedPositionUrduAudio);
            surahListView.setAdapter(surahAdapter);
        }

        // Fires on both check and uncheck, so b is false when the other radio is chosen, and the
        // screen then switches to para mode.
        surahRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                  @Override
                                                  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                                      try{

                                                          // Clearing the search runs filterSurahs on the old
                                                          // lists through the text watcher; the reload below
                                                          // then replaces both lists anyway.
                                                          searchField.setText("");
                                                          isSurah = b;

                                                          allSurahs.clear();
                                                          filteredSurahs.clear();
                                                          allSurahs.addAll(dataBaseHelper.getAllSurah(b));

                                                          filteredSurahs.addAll(allSurahs);
                                                          // notifyDataSetChanged is enough here because the
                                                          // adapter holds this same list object.
                                                          surahAdapter.notifyDataSetChanged();

                                                          if (b){

                                                              bookmarks.clear();
                                                              // The argument 185 is used in surah mode and 186 in
                                                              // para mode to choose which bookmarks the database
                                                              // returns; the start-up code below uses the same
                                                              // pair.
                                                              bookmarks.addAll(dataBaseHelper.getAllQuranBookmarked(185));
                                                          }
                                                          else{

                                                              bookmarks.clear();
                                                              bookmarks.addAll(dataBaseHelper.getAllQuranBookmarked(186));
                                                          }

                                                          if (bookmarks != null && bookmarks.size() > 0) {
                                                              lastReadSurahNameView.setText(bookmarks.get(0).getSurahNameEnglish());
                                                              lastReadArabicView.setText(bookmarks.get(0).getSurahName());
                                                          } else {
                                                              lastReadSurahNameView.setText("Surah Name");
                                                              lastReadArabicView.setText("");
                                                          }

                                                      }catch (Exception e){

                                                      }

                                                  }
                                              }
        );

        // The initial load mirrors the listener, because an OnCheckedChangeListener does not fire
        // for the radio's starting state.
        if (surahRadio.isChecked()) {
            this.bookmarks.clear();
            this.bookmarks.addAll(dataBaseHelper.getAllQuranBookmarked(185));
        } else {
            this.bookmarks.clear();
            this.bookmarks.addAll(dataBaseHelper.getAllQuranBookmarked(186));
        }

        // Unlike the listener, this writes no placeholder when the list is empty, so the layout's
        // own text stays.
        if (this.bookmarks != null && this.bookmarks.size() > 0) {
            lastReadSurahNameView.setText(this.bookmarks.get(0).getSurahNameEnglish());
            lastReadArabicView.setText(this.bookmarks.get(0).getSurahName());
        }

        surahListView.requestFocus();

        // Sharing
        ImageView shareView = view.findViewById(R.id.ivShare);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.showSharingWindow(shareView,getActivity(), Constants.SHARING_DESCRIPTION_QURAN);
            }
        });


    }

    /**
     * Strips apostrophes, hyphens and commas from both the query and each name, then runs a
     * case-insensitive substring test. For example, the query "albaq" matches "Al-Baqarah", which
     * becomes "albaqarah". Results are written into filteredSurahs in place.
     */
    void filterSurahs(String query){

        filteredSurahs.clear();
        for (Surah eachSurah: allSurahs) {
            // Stripping inside the loop repeats on each pass but changes nothing after the first,
            // since the characters are already gone.
            query = query.replace("'","");
            query = query.replace("-","");
            query = query.replace(",","");
            if (eachSurah.getName().replace("'","").replace("-","").replace(",","").toLowerCase().contains(query.toLowerCase()))
                filteredSurahs.add(eachSurah);
        }

        // Hands the adapter the list it already holds; an empty result leaves the list view empty.
        surahAdapter.updateList(filteredSurahs);

    }

    /**
     * Builds the help dialog from its layout with the app fonts. The text link and the button both
     * dismiss it, but only the button stores the don't-show choice.
     */
    private void showDialogQuranHelp(Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_quran_help);

        Typeface typefaceDroid = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        Typeface typefaceDroidBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans_bold.ttf");

        TextView tvHeading = dialog.findViewById(R.id.tvTitle);
        tvHeading.setTypeface(typefaceDroidBold);

        TextView tvHeading1 = dialog.findViewById(R.id.tvHeading1);
        tvHeading1.setTypeface(typefaceDroidBold);

        TextView tvHeading2 = dialog.findViewById(R.id.tvHeading2);
        tvHeading2.setTypeface(typefaceDroidBold);

        TextView tvHeading3 = dialog.findViewById(R.id.tvHeading3);
        tvHeading3.setTypeface(typefaceDroidBold);

        TextView tvHeading4 = dialog.findViewById(R.id.tvHeading4);
        tvHeading4.setTypeface(typefaceDroidBold);

        TextView tvBody1 = dialog.findViewById(R.id.tvContent1);
        tvBody1.setTypeface(typefaceDroid);

        TextView tvBody2 = dialog.findViewById(R.id.tvContent2);
        tvBody2.setTypeface(typefaceDroid);

        TextView tvBody3 = dialog.findViewById(R.id.tvContent3);
        tvBody3.setTypeface(typefaceDroid);

        TextView tvBody4 = dialog.findViewById(R.id.tvContent4);
        tvBody4.setTypeface(typefaceDroid);

        TextView tvClose= dialog.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final AppCompatCheckBox cbDntShow = dialog.findViewById(R.id.cbDntShow);

        Button btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An unticked box stores nothing, so a true value stored earlier is never reset
                // here.
                if (cbDntShow.isChecked()){
                    Global.storeBooleanValue(getActivity(), getActivity().getString(R.string.KEY_DNT_SHOW), true);
                }

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Confirm action for the old-database dialog; the position argument is ignored.
     */
    IItemClickedPosition dbFixRestartAction = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {

            Global.storeIntegerValue(getActivity(), getActivity().getString(R.string.KEY_DB_FIX), 0);

            // Reusing the current intent gives the new instance the same extras as the one being
            // finished.
            Intent intent = getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);
        }
    };
}
