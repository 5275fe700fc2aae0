/*
 * Lists surahs from the local database in a RecyclerView and sends taps either to an audio player
 * in the host activity or to a details fragment. onCreateView first checks that the quran_bookmark
 * table exists. Only then are the lists filled and the views wired; otherwise a dialog offers a
 * restart. allSurahs holds every row loaded and filteredSurahs the subset the adapter shows, which
 * is why every tap handler reads filteredSurahs. The static isSurah flag and the last-read
 * bookmark labels follow the state of the surah radio button.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.AllSurahAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.QuranBookmarked;
import com.tortarix.ramadan.models.Surah;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class DailySurahFragment extends Fragment {
    RecyclerView rvSurahList;
    List<Surah> allSurahs;
    List<Surah> filteredSurahs;
    EditText etSearchSurah;
    List<QuranBookmarked> bookmarks;
    private AudioStartListener audioStartListener;
    ScrollView sc;
    /**
     * Static, so one value is shared by every instance of this fragment and outlives the view.
     * Only the rbSurah listener changes it, and a surah tap opens the details screen only while it
     * is true.
     */
    public static boolean isSurah = true;
    AllSurahAdapter allSurahAdapter;
    RadioButton rbSurah;
    RadioButton rbPara;
    TextView tvLastReadPosition;
    TextView tvLastReadSurahName;
    TextView tvLastReadArabicVerse;
    DataBaseHelper dataBaseHelper;
    /**
     * Runs from the old-database dialog. It resets the stored KEY_DB_FIX value to 0, then finishes
     * the host activity and starts it again with the same intent, so onCreateView runs afresh. The
     * clicked position is ignored.
     */
    IItemClickedPosition dbFixRestartAction=new IItemClickedPosition() {
        @Override
        public void performAction(int clickedPosition) {
            Global.storeIntegerValue(getActivity(),getActivity().getString(R.string.KEY_DB_FIX),0);
            Intent intent=getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);
        }
    };

    public interface AudioStartListener {
        void onTriggerDailySurah(int clickedPosition,String surahName,String audioUrl,
                                 String author,String language);
    }

    /**
     * Rebuilds filteredSurahs in place. Apostrophes, hyphens and commas are stripped from both the
     * query and each name before a case-insensitive substring test. For example, "al-baq" becomes
     * "albaq", which is found in "Al-Baqarah" once that is stripped and lowered to "albaqarah". An
     * empty query keeps every surah.
     */
    void filterSurahs(String text){
        filteredSurahs.clear();
        for(Surah surah:allSurahs){
            text=text.replace("'","");
            text=text.replace("-","");
            text=text.replace(",","");
            String sName=surah.getName().replace("'","");
            sName=sName.replace(",","");
            sName=sName.replace("-","");
            if(sName.toLowerCase().contains(text.toLowerCase())){
                filteredSurahs.add(surah);
            }
        }
        // The adapter was constructed with this same list object, so it receives its own backing
        // list after the in-place rebuild.
        allSurahAdapter.updateList(filteredSurahs);
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // An activity that doesn't implement AudioStartListener is tolerated here, but any audio tap then
        // throws on the null listener.
        try {
            audioStartListener = (AudioStartListener) context;
        } catch (ClassCastException castException) {
        }
    }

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
                inflater.inflate(R.layout.activity_quran_kareem, container, false);
        dataBaseHelper = new DataBaseHelper(getActivity());
        // Without the quran_bookmark table, neither the collections nor the views are set up, so
        // those fields stay null and the returned layout is left unwired.
        if(dataBaseHelper.checkTablePresence("quran_bookmark")){
            setDeclarationCollections();
            setReferences(view);
        }
        else{


            // The dialog is given dbFixRestartAction as its action, which restarts the activity.
            Global.showDialogAlertGeneric("Old Database Version",getString(R.string.upgradation_of_new_version)
            ,getActivity(),dbFixRestartAction);

    }
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setDeclarationCollections() {
        try {
            filteredSurahs = new ArrayList<>();
            allSurahs = new ArrayList<>();
            // A null result leaves both lists empty instead of failing; the query then runs a
            // second time to copy its rows. filteredSurahs starts as a full copy, so nothing is
            // hidden before a search, and any exception here is dropped.
            if (dataBaseHelper.getDailySurah() != null) {
                allSurahs.addAll(dataBaseHelper.getDailySurah());
                filteredSurahs.addAll(allSurahs);
            }
            bookmarks=new ArrayList<>();
        } catch (Exception ex) {

        }
    }

    public void setReferences(View view) {
        try {
            // Keeps the keyboard from opening when the screen appears; any failure is ignored and
            // setup continues.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ex) {
        }
        sc = view.findViewById(R.id.sc);
        // Posted to the view's queue so the jump to the top runs after the current layout pass
        // rather than immediately.
        sc.post(new Runnable() {
            @Override
            public void run() {
                sc.scrollTo(0, 0);
            }
        });
        etSearchSurah = view.findViewById(R.id.etSearchSurah);
        view.findViewById(R.id.viewLine).setVisibility(View.GONE);
        // The search field and its divider are hidden, yet the watcher below is still attached, so
        // text set from code, as the rbSurah listener does, still runs filterSurahs.
        etSearchSurah.setVisibility(View.GONE);
        etSearchSurah.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                try {
                    // Filters on the whole current text after every edit; exceptions, such as a
                    // null adapter when none was created, are dropped.
                    filterSurahs(text.toString());
                }
                catch (Exception ex) {

                }

            }


        });

        rvSurahList = view.findViewById(R.id.rvSurahList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSurahList.setLayoutManager(linearLayoutManager);
        LinearLayout llBookMarkQuran = view.findViewById(R.id.llBookMarkQuran);
        // The bookmark row takes clicks without acting on them and is hidden further down.
        llBookMarkQuran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Positions index filteredSurahs, the list the adapter shows, so taps stay correct while a
        // search filter is active. The player is handed the surah's place in the full list.
        IItemClickedPosition iItemClickedPositionAudio = new IItemClickedPosition() {
            @Override
            public void performAction(int clickedPosition) {
                // Plays the Arabic audio field. The author argument is always passed empty, and
                // the last argument labels which language's audio was sent.
                audioStartListener.onTriggerDailySurah(filteredSurahs.get(clickedPosition).getSoratNo() - 1, filteredSurahs.get(clickedPosition).getName(),
                        filteredSurahs.get(clickedPosition).getArabicAudio(),"","Arabic");
            }
        };
        IItemClickedPosition iItemClickedPositionAudioUrdu= new IItemClickedPosition() {
            @Override
            public void performAction(int clickedPosition) {
                // Same as the Arabic handler, but with the Urdu audio field.
                audioStartListener.onTriggerDailySurah(filteredSurahs.get(clickedPosition).getSoratNo() - 1, filteredSurahs.get(clickedPosition).getName(),
                        filteredSurahs.get(clickedPosition).getUrduAudio(),"","Urdu");
            }
        };
        IItemClickedPosition iItemClickedPositionAudioEnglish= new IItemClickedPosition() {
            @Override
            public void performAction(int clickedPosition) {
                // Same again, with the English audio field.
                audioStartListener.onTriggerDailySurah(filteredSurahs.get(clickedPosition).getSoratNo() - 1, filteredSurahs.get(clickedPosition).getName(),
                        filteredSurahs.get(clickedPosition).getEnglishAudio(),"","English");
            }
        };
        IItemClickedPosition iItemClickedPositionSurah = new IItemClickedPosition() {
            @Override
            public void performAction(int clickedPosition) {
                try {
                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                    try {
                        // Hides the keyboard using the search field's window token; a null
                        // activity throws NullPointerException, which is ignored so navigation
                        // still goes ahead.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(etSearchSurah.getWindowToken(), 0);
                    } catch (NullPointerException e){
                    }
                    Bundle bundle = new Bundle();
                    // With isSurah false, a tap only sets TAG and hides the keyboard.
                    if (isSurah) {
                        // Passes the surah's database ID, not its list position or surah number,
                        // under "surah", along with its English name.
                        bundle.putInt("surah", filteredSurahs.get(clickedPosition).getID());
                        bundle.putString("SurahNameEnglish", filteredSurahs.get(clickedPosition).getName());
                        DailySurahDetailsFragment dailySurahDetailsFragment=new DailySurahDetailsFragment();
                        Global.moveFromOneFragmentToAnother(getActivity(), dailySurahDetailsFragment, bundle);

                    }

                } catch (Exception ex) {
                }
            }
        };

        rbSurah = view.findViewById(R.id.rbSurah);
        rbPara = view.findViewById(R.id.rbPara);
        rbSurah.setVisibility(View.GONE);
        rbPara.setVisibility(View.GONE);
        llBookMarkQuran.setVisibility(View.GONE);
        // droid_sans styles the Latin text and saleemquran the Arabic verse. createFromAsset
        // throws if a file is missing, and nothing here catches that.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/saleemquran.ttf");
        etSearchSurah.setTypeface(tf);
        rbSurah.setTypeface(tf);
        rbPara.setTypeface(tf);

        tvLastReadPosition = view.findViewById(R.id.tvLastReadPosition);
        tvLastReadPosition.setTypeface(tf);
        tvLastReadSurahName = view.findViewById(R.id.tvLastReadPositionSurahName);
        tvLastReadSurahName.setTypeface(tf);
        tvLastReadArabicVerse = view.findViewById(R.id.tvLastReadPositionArabic);
        tvLastReadArabicVerse.setTypeface(font);
        // allSurahs is null only if setDeclarationCollections failed before creating it. In that
        // case no adapter is attached, and the rbSurah listener's notifyDataSetChanged throws
        // inside its swallowed try.
        if (allSurahs != null) {
            allSurahAdapter = new AllSurahAdapter(getActivity(), filteredSurahs, iItemClickedPositionSurah, tf, font, iItemClickedPositionAudio, iItemClickedPositionAudioEnglish, iItemClickedPositionAudioUrdu);
            rvSurahList.setAdapter(allSurahAdapter);
        }
        rbSurah.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Clearing the search fires the watcher, which refills filteredSurahs from the
                    // old rows; the clears below discard that result before reloading.
                    etSearchSurah.setText("");
                    isSurah = isChecked;
                    allSurahs.clear();
                    filteredSurahs.clear();
                    // getAllSurah(isChecked) replaces the getDailySurah rows that were loaded when
                    // the view was created.
                    allSurahs.addAll(dataBaseHelper.getAllSurah(isChecked));
                    filteredSurahs.addAll(allSurahs);
                    allSurahAdapter.notifyDataSetChanged();
                    // Bookmarks are fetched with 185 when checked and 186 otherwise; only the
                    // first entry feeds the last-read labels.
                    if (isChecked) {
                        bookmarks.clear();
                        bookmarks.addAll(dataBaseHelper.getAllQuranBookmarked(185));
                    } else {
                        bookmarks.clear();
                        bookmarks.addAll(dataBaseHelper.getAllQuranBookmarked(186));
                    }
                    if (bookmarks != null && bookmarks.size() > 0) {
                        tvLastReadSurahName.setText(bookmarks.get(0).getSurahNameEnglish());
                        tvLastReadArabicVerse.setText(bookmarks.get(0).getSurahName());
                    }else{
                        // With no bookmark, the labels are reset to a placeholder name and an
                        // empty verse.
                        tvLastReadSurahName.setText("Surah Name");
                        tvLastReadArabicVerse.setText("");
                    }
                } catch (Exception ex) {

                }
            }
        });


        // Makes the same 185/186 choice as the listener, but with no bookmark the labels keep the
        // layout's own text rather than the placeholder.
        if (rbSurah.isChecked()) {
            bookmarks.clear();
            bookmarks.addAll(dataBaseHelper.getAllQuranBookmarked(185));
        } else {
            bookmarks.clear();
            bookmarks.addAll(dataBaseHelper.getAllQuranBookmarked(186));
        }
        if (bookmarks != null && bookmarks.size() > 0) {
            tvLastReadSurahName.setText(bookmarks.get(0).getSurahNameEnglish());
            tvLastReadArabicVerse.setText(bookmarks.get(0).getSurahName());
        }
        //setting focus on the surah list
        rvSurahList.requestFocus();
    }

}
