/*
 * Shows one surah either as a single Arabic text block whose ayat are clickable spans, or as a
 * RecyclerView of ayat rows with a translation; the stored isTranslate flag picks the mode.
 * loadData reads the surah from DataBaseHelper on a worker thread and fills the views. Per-ayat
 * audio is streamed through two MediaPlayers that leapfrog: while one plays ayat k, the other
 * holds ayat k+1 prepared, and each completion starts the other player and reloads itself two ayat
 * ahead. Several fields are shared by playback and highlighting: currentAyatIndex, highlightOffset
 * (a character offset in plain mode, a row position in translation mode), audioParseOffset,
 * firstTrack and continueFromPosition. These must be reset, through resetAllVaues or
 * resetAllVauesWithoutStrings, before playback restarts.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.AllAyatAdapter;
import com.tortarix.ramadan.customlibraries.WrapContentLinearLayoutManager;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.Ayat;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate reads the surah argument, onCreateView builds the views, wires the listeners and starts
 * the first load, and onDestroyView stops all audio.
 */
public class DailySurahDetailsFragment extends Fragment {
    Activity hostActivity;
    /**
     * Stays -1 when no "surah" argument is given. It feeds the database queries, the bismillah
     * choice and the audio file name.
     */
    int surahNumber = -1;
    ImageView menuButton, fontButton, playButton;
    Button nextButton;
    ImageView bookmarkButton;
    TextView paraNameView, surahNameView;
    TextView quranTextView, bismillahView;
    DataBaseHelper dbHelper;
    ProgressDialog progressDialog;

    /**
     * Surah text as read from the database, still carrying the m<number>n ayat markers;
     * getCountAyatOfPage and getAudioPathFromAyat parse it.
     */
    String rawAyatText = "";
    /**
     * Filled by getParaNumbBySurah; only paraStart is shown, as the para name.
     */
    int paraStart = -1, paraEnd = -1;
    ScrollView scrollView;
    RecyclerView ayatRecyclerView;
    AllAyatAdapter ayatAdapter;
    int fontSize;
    /**
     * Last state reported by the list's scroll listener; 0 equals RecyclerView.SCROLL_STATE_IDLE,
     * so the menu button works before any scroll.
     */
    int scrollState = 0;
    /**
     * Start character of the ayat currently highlighted in plain mode, or -1 when nothing is
     * highlighted yet, which removePreviousHighlighted checks.
     */
    int previousHighlightOffset = -1;
    /**
     * The displayed text, with digits and markers removed; every span and highlight offset in
     * plain mode refers to this string, not to rawAyatText.
     */
    String plainQuranText = "";
    /**
     * Whether audio should be running; the reload paths in loadData check it to restart playback
     * once new text is in place.
     */
    boolean autoPlay = false;
    int firstVisiblePosition;
    // Runs the delayed start of a translation reload; clearMediaPlayer drops a start still waiting.
    Handler autoPlayHandler = new Handler();

    /**
     * Shared by all translation checkboxes, and makes them act as a single choice. Turning the
     * tapped box on stores its index and enables translation; turning it off disables translation.
     * Every other box is unchecked, and then audio is stopped and the surah reloaded.
     */
    private OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            try {

                int id = view.getId();

                for (int i = 0; i < translationCheckBoxes.length; i++) {
                    CheckBox checkBox = translationCheckBoxes[i];
                    if (checkBox.getId() == id) {
                        // Unchecking keeps the old isTranslatePosition and only turns the flag
                        // off, so the next menu opening checks nothing.
                        if (checkBox.isChecked() == false) {

                            Global.storeBooleanValue(getActivity(),
                                    hostActivity.getResources().getString(
                                            R.string.isTranslate), false);

                        } else {

                            Global.storeIntegerValue(
                                    getActivity(),
                                    hostActivity.getResources().getString(
                                            R.string.isTranslatePosition),
                                    i);

                            Global.storeBooleanValue(getActivity(),
                                    hostActivity.getResources().getString(
                                            R.string.isTranslate), true);

                        }

                        // autoPlay is cleared before the reload, so changing translation never
                        // restarts audio by itself.
                        autoPlay = false;
                        resetAllVaues();
                        clearMediaPlayer();
                        loadData();

                    } else {
                        checkBox.setChecked(false);
                    }
                }

            } catch (Exception ex) {

            }

        }
    };

    /**
     * Filled by setReferencesCheckBoxes each time the menu popup opens. An index here is the value
     * stored as isTranslatePosition and passed to the adapter.
     */
    CheckBox[] translationCheckBoxes = new CheckBox[20];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("surah")) {
            surahNumber = getArguments().getInt("surah");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_surah_details, container, false);
        // Must run before setReferences, which uses hostActivity, dbHelper and ayatList.
        setDeclarationCollections();
        setReferences(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing both players here stops audio once the view is gone; clearMediaPlayer also
        // drops a delayed start still waiting in autoPlayHandler.
        clearMediaPlayer();
        markedLastPosition();
    }

    /**
     * Highlight spans are added to this object, which is then set on quranTextView again so the
     * change shows.
     */
    Spannable quranSpannable;

    /**
     * Rows for translation mode. The same object is passed to the adapter's constructor, and
     * loadData refills it in place.
     */
    List<Ayat> ayatList;

    public void setDeclarationCollections() {
        hostActivity = getActivity();
        dbHelper = new DataBaseHelper(getActivity());
        ayatList = new ArrayList<Ayat>();

        autoPlay = false;

    }


    /**
     * Binds views, fonts, listeners and the adapter. It ends with getParaNumbBySurah and then
     * loadData, in that order, because loadData shows the para name from paraStart.
     */
    public void setReferences(View view) {

        progressDialog = Global.getProgessDialog(getActivity(), "Loading..");
        scrollView = view.findViewById(R.id.sv);
        bismillahView = view.findViewById(R.id.tvBismillah);

        quranTextView = view.findViewById(R.id.tvArabicQuran);
        // The d2.otf face is used for the Arabic text view and the adapter's Arabic lines;
        // droid_sans goes to the adapter for translation lines.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/d2.otf");
        Typeface translationTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        quranTextView.setTypeface(font);
        quranTextView.setTextSize(22);
        surahNameView = view.findViewById(R.id.tvSurah);
        paraNameView = view.findViewById(R.id.tvPara);

        // Tapping either the para or the surah title acts as the back key.
        paraNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();

            }
        });
        surahNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().onBackPressed();
            }
        });


        menuButton = view.findViewById(R.id.ivMenu);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // The menu opens only when the list is not scrolling.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        showPopupSample(menuButton);
                    }
                } catch (Exception ex) {

                }
            }
        });

        fontButton = view.findViewById(R.id.ivFont);
        fontButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupFont();
            }
        });

        nextButton = view.findViewById(R.id.btnNext);
        nextButton.setVisibility(View.GONE);
        playButton = view.findViewById(R.id.ivPlay);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Audio is streamed, so every branch below needs a network; otherwise only the
                // dialog shows.
                if (Global.isNetworkAvailable(getActivity())) {


                    // "Paused in the middle" means the player exists, is not playing and is past
                    // its first millisecond. The checks run in a fixed order: resume or pause the
                    // main player first, then the preload player. A full restart from ayat 0
                    // happens only when neither player is paused mid-track or playing.
                    Boolean isPausedInMiddle = mpAyatWise != null && mpAyatWise.isPlaying() == false && mpAyatWise.getCurrentPosition() > 1;

                    if (isPausedInMiddle) {
                        mpAyatWise.start();
                        playButton.setImageResource(R.mipmap.icon_speaker_pause_grey);
                        autoPlay = true;
                    } else {
                        if (mpAyatWise != null && mpAyatWise.isPlaying()) {
                            mpAyatWise.pause();
                            playButton.setImageResource(R.mipmap.icon_speaker_play_grey);
                            autoPlay = false;
                        } else {

                            Boolean isPausedInMiddlePreLoad = mpAyatWisePreLoad != null && mpAyatWisePreLoad.isPlaying() == false && mpAyatWisePreLoad.getCurrentPosition() > 1;
                            if (isPausedInMiddlePreLoad) {
                                mpAyatWisePreLoad.start();
                                playButton.setImageResource(R.mipmap.icon_speaker_pause_grey);
                                autoPlay = true;
                            } else {
                                if (mpAyatWisePreLoad != null && mpAyatWisePreLoad.isPlaying()) {
                                    mpAyatWisePreLoad.pause();
                                    playButton.setImageResource(R.mipmap.icon_speaker_play_grey);
                                    autoPlay = false;
                                } else {
                                    playButton.setImageResource(R.mipmap.icon_speaker_pause_grey);
                                    autoPlay = true;
                                    // Offsets and flags go back to the start, but the loaded text
                                    // is kept, so parsing for the first ayat begins again at
                                    // offset 0.
                                    resetAllVauesWithoutStrings();
                                    currentAyatIndex = 0;
                                    audioPlay();
                                }
                            }
                        }
                    }

                } else {
                    showDialogInternetConnectivity();
                }

            }
        });

        bookmarkButton = view.findViewById(R.id.ivQuranBookMark);
        bookmarkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Only surah number 9 hides the bismillah line; every other value, including the default
        // -1, shows it.
        if (surahNumber != 9) {
            bismillahView.setVisibility(View.VISIBLE);
        } else {
            bismillahView.setVisibility(View.GONE);
        }

        if (surahNumber == 114) {
            nextButton.setVisibility(View.GONE);
        }

        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ayatRecyclerView = view.findViewById(R.id.rvSurahDetailsTranslation);
        // The scroll state feeds the menu button's guard, and the first visible row is recorded on
        // every scroll.
        ayatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        ayatRecyclerView.setLayoutManager(layoutManager);

        // The adapter reports a tapped row here. Playback restarts from that row unless it is
        // already the current one. Row 0 always restarts, because currentAyatIndex is 0 both after
        // a reset and while ayat 0 plays. Setting highlightOffset to the row makes the next path
        // lookup and highlight use it, and firstTrack makes player1 start as soon as it is
        // prepared.
        IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {
                if(currentAyatIndex != position || position==0)
                {
                    clearMediaPlayer();
                    firstTrack = true;
                    continueFromPosition = false;
                    autoPlay = true;
                    playButton.setImageResource(R.mipmap.icon_speaker_pause_grey);
                    currentAyatIndex = position;
                    highlightOffset = position;
                    audioPlay();
                }
            }
        };

        // The adapter gets the same size, 22, as quranTextView, both typefaces, and the stored
        // translation index that selects which translation its rows show.
        ayatAdapter = new AllAyatAdapter(this.getActivity(), ayatList, iItemClickedPosition,font, 22,translationTypeFace, Global.getStoredIntegerValue(getActivity(), hostActivity.getResources().getString(
                R.string.isTranslatePosition)),getActivity());
        ayatRecyclerView.setAdapter(ayatAdapter);

        getParaNumbBySurah();
        loadData();

    }

    /**
     * player1 runs first, so it takes the current ayat and starts it. player2 then takes the
     * following ayat and only prepares it. Each path lookup advances the shared offsets, so
     * swapping the two calls would swap which ayat plays first.
     */
    private void audioPlay(){
        player1();
        player2();
    }

    private void loadData() {
        // The titles are read synchronously from the database before any background work begins.
        paraNameView.setText(dbHelper.getParaNameByParaNumber(paraStart));
        surahNameView.setText(dbHelper.getSurahNamebyId(surahNumber));

       // Plain mode: one text view with clickable ayat spans; the list is hidden.
       if (!Global.getStoredBooleanValue(getActivity(), hostActivity.getResources().getString(R.string.isTranslate))) {

           quranTextView.setVisibility(View.VISIBLE);
           ayatRecyclerView.setVisibility(View.GONE);

           AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... params) {
                    try {
                        // Both strings are cleared first; if the read throws, rawAyatText stays
                        // empty and the span step below is skipped.
                        plainQuranText = "";
                        rawAyatText = "";
                            rawAyatText = dbHelper.getDailySurahDetails(surahNumber, Global.getStoredBooleanValue(getActivity(), hostActivity.getResources().getString(
                                    R.string.isArabic)));
                    } catch (Exception ex) {

                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);

                    try {
                        if (!getActivity().isFinishing()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();

                                // All digits and the m and n marker letters are removed, so a
                                // marker such as m12n vanishes completely. Offsets in
                                // plainQuranText therefore differ from those in rawAyatText; the
                                // two stay in step only by counting ")" characters in one and "m"
                                // markers in the other.
                                plainQuranText = rawAyatText.replaceAll("[0-9]", "");
                                plainQuranText = plainQuranText.replace("m", "");
                                plainQuranText = plainQuranText.replace("n", "");
                                quranSpannable = new SpannableString(plainQuranText);
                                // Spans are built only for non-empty text, since
                                // getCountAyatOfPage parses the markers of rawAyatText.
                                if (!plainQuranText.isEmpty()) {
                                    setQuranicAyatTextViewClicable();
                                }

                                ayatAdapter.notifyDataSetChanged();
                                // Posting runs after the new text is laid out. Audio restarts in
                                // the same runnable, so the first highlight scrolls against the
                                // new layout.
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.scrollTo(0, 0);

                                        if (autoPlay) {
                                            playButton.setImageResource(R.mipmap.icon_speaker_pause_grey);
                                            audioPlay();
                                        }

                                    }
                                });
                            }
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (progressDialog != null) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                }
            };
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {

           // Translation mode: the list is shown and the plain text view hidden.
           quranTextView.setVisibility(View.GONE);
           ayatRecyclerView.setVisibility(View.VISIBLE);

           AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
                // The surah is read here and handed to the adapter's list on the UI thread.
                List<Ayat> surahAyat = new ArrayList<Ayat>();

                @Override
                protected String doInBackground(String... params) {

                    try {
                        surahAyat = dbHelper.getDailySurahDetailsWiseTranslation(surahNumber, Global.getStoredBooleanValue(getActivity(), hostActivity.getResources().getString(
                                R.string.isArabic)));

                    } catch (Exception ex) {

                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);

                    try {
                        // The list is cleared and refilled rather than replaced, keeping the
                        // object passed to the adapter's constructor.
                        ayatList.clear();
                        ayatList.addAll(surahAyat);
                        // changeQuranFont gets 0 when isArabic is stored true and 1 otherwise,
                        // together with the stored translation index.
                        if (Global.getStoredBooleanValue(getActivity(), hostActivity.getResources().getString(
                                R.string.isArabic))) {
                            ayatAdapter.changeQuranFont(0, Global.getStoredIntegerValue(
                                    getActivity(),
                                    hostActivity.getResources().getString(
                                            R.string.isTranslatePosition)));
                        } else {
                            ayatAdapter.changeQuranFont(1, Global.getStoredIntegerValue(
                                    getActivity(),
                                    hostActivity.getResources().getString(
                                            R.string.isTranslatePosition)));
                        }
                        // Views are only touched while the activity is not finishing; the dialog
                        // check also guards the refresh.
                        if (!getActivity().isFinishing()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                ayatAdapter.notifyDataSetChanged();
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.scrollTo(0, 0);
                                    }
                                });

                                if (autoPlay) {
                                    playButton.setImageResource(R.mipmap.icon_speaker_pause_grey);
                                    // Audio restarts 2000 ms later through autoPlayHandler, where
                                    // clearMediaPlayer can still cancel it.
                                    autoPlayHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            audioPlay();
                                        }
                                    }, 2000);

                                }
                            }
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (progressDialog != null) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }

                }
            };
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Builds the settings popup on each call, with two script radio buttons and the translation
     * checkboxes, and shows it below the given view.
     */
    public void showPopupSample(View view) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View popupView = layoutInflater.inflate(R.layout.activity_popup, null);
            final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RadioButton arabic = popupView.findViewById(R.id.rbArabic);
            RadioButton indopak = popupView.findViewById(R.id.rbIndoPak);
            // The stored script is checked before the listeners are set, so opening the menu
            // reloads nothing.
            if (Global.getStoredBooleanValue(getActivity(), hostActivity.getResources().getString(
                    R.string.isArabic))) {
                arabic.setChecked(true);
            } else {
                indopak.setChecked(true);
            }
            // Only this listener stores the script and reloads. Tapping IndoPak unchecks Arabic
            // through the listener below, which runs this one with b false. Here
            // indopak.setChecked(true) is then a no-op, so each switch reloads exactly once.
            // Tapping Arabic reloads here, and the uncheck of IndoPak sets Arabic true again,
            // which is already the case.
            arabic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    try {

                        if (b) {
                            Global.storeBooleanValue(getActivity(), getActivity().getResources().getString(
                                    R.string.isArabic), true);
                            resetAllVaues();
                            clearMediaPlayer();
                        } else {
                            Global.storeBooleanValue(getActivity(), getActivity().getResources().getString(
                                    R.string.isArabic), false);
                            resetAllVaues();
                            clearMediaPlayer();
                        }
                        loadData();
                        indopak.setChecked(!b);
                    } catch (Exception e) {
                    }
                }
            });

            // Mirrors the IndoPak button onto Arabic, so the reload happens in the Arabic listener
            // either way.
            indopak.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    arabic.setChecked(!b);
                }
            });

            TextView close = popupView.findViewById(R.id.tvClose);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    popup.dismiss();
                }
            });

            // The array now points at this popup's checkboxes, each wired to mListener.
            setReferencesCheckBoxes(popupView);

            if (Global.getStoredBooleanValue(getActivity(), hostActivity.getResources().getString(
                    R.string.isTranslate))) {

                // The stored index picks which box to check; it is only read while translation is
                // on.
                CheckBox checkBox = translationCheckBoxes[Global.getStoredIntegerValue(
                        getActivity(),
                        hostActivity.getResources().getString(
                                R.string.isTranslatePosition))];

                if (checkBox != null) {
                    checkBox.setChecked(true);
                }
            }


            // A touch outside the popup dismisses it; the close label dismisses it too.
            popup.setOutsideTouchable(true);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

            popup.showAsDropDown(view);

        }


    }

    /**
     * Array order fixes the meaning of the stored isTranslatePosition: index 0 is cbYousufAli, up
     * to index 19, cbPiccardo.
     */
    private void setReferencesCheckBoxes(View dialog) {

        translationCheckBoxes[0] = dialog.findViewById(R.id.cbYousufAli);
        translationCheckBoxes[0].setOnClickListener(mListener);

        translationCheckBoxes[1] = dialog.findViewById(R.id.cbShakir);
        translationCheckBoxes[1].setOnClickListener(mListener);

        translationCheckBoxes[2] = dialog.findViewById(R.id.cbPickthall);
        translationCheckBoxes[2].setOnClickListener(mListener);

        translationCheckBoxes[3] = dialog.findViewById(R.id.cbArberry);
        translationCheckBoxes[3].setOnClickListener(mListener);

        translationCheckBoxes[4] = dialog.findViewById(R.id.cbJalandhry);
        translationCheckBoxes[4].setOnClickListener(mListener);

        translationCheckBoxes[5] = dialog.findViewById(R.id.cbKanzulIman);
        translationCheckBoxes[5].setOnClickListener(mListener);

        translationCheckBoxes[6] = dialog.findViewById(R.id.cbIrfanUlQuran);
        translationCheckBoxes[6].setOnClickListener(mListener);

        translationCheckBoxes[7] = dialog.findViewById(R.id.cbMuhammadIbnRasoul);
        translationCheckBoxes[7].setOnClickListener(mListener);

        translationCheckBoxes[8] = dialog.findViewById(R.id.cbBubenheim);
        translationCheckBoxes[8].setOnClickListener(mListener);

        translationCheckBoxes[9] = dialog.findViewById(R.id.cbZaidan);
        translationCheckBoxes[9].setOnClickListener(mListener);

        translationCheckBoxes[10] = dialog.findViewById(R.id.cbMakarem);
        translationCheckBoxes[10].setOnClickListener(mListener);

        translationCheckBoxes[11] = dialog.findViewById(R.id.cbAnsarian);
        translationCheckBoxes[11].setOnClickListener(mListener);

        translationCheckBoxes[12] = dialog.findViewById(R.id.cbGhomshei);
        translationCheckBoxes[12].setOnClickListener(mListener);

        translationCheckBoxes[13] = dialog.findViewById(R.id.cbKuliev);
        translationCheckBoxes[13].setOnClickListener(mListener);

        translationCheckBoxes[14] = dialog.findViewById(R.id.cbOsmanov);
        translationCheckBoxes[14].setOnClickListener(mListener);

        translationCheckBoxes[15] = dialog.findViewById(R.id.cbPorokhova);
        translationCheckBoxes[15].setOnClickListener(mListener);

        translationCheckBoxes[16] = dialog.findViewById(R.id.cbCortes);
        translationCheckBoxes[16].setOnClickListener(mListener);

        translationCheckBoxes[17] = dialog.findViewById(R.id.cbOzturk);
        translationCheckBoxes[17].setOnClickListener(mListener);

        translationCheckBoxes[18] = dialog.findViewById(R.id.cbElhayek);
        translationCheckBoxes[18].setOnClickListener(mListener);

        translationCheckBoxes[19] = dialog.findViewById(R.id.cbPiccardo);
        translationCheckBoxes[19].setOnClickListener(mListener);

    }

    /**
     * Wraps each ayat of plainQuranText in a myClickableSpan carrying its index from 0, then shows
     * the result. The loop runs count+1 times because count is the last ayat index. For example,
     * markers m1n to m7n give a count of 6 and seven spans.
     */
    private void setQuranicAyatTextViewClicable() {


        int count = getCountAyatOfPage();
        // Each ayat ends with its number in brackets; make every ayat a clickable span
        for (int i = 0,charOffset = highlightOffset; i <= count; i++) {
            // Each span runs from the current offset to just past the next ")". With ")" at 9 and
            // at 20, the spans cover [0,10) and [10,21).
            int ayatNumberWithBracketPosition = plainQuranText.indexOf(")", charOffset) + 1;
            quranSpannable.setSpan(new myClickableSpan(i), charOffset, ayatNumberWithBracketPosition, 0);
            charOffset = ayatNumberWithBracketPosition;
        }
        quranTextView.setText(quranSpannable);
        // LinkMovementMethod is what delivers taps to the ClickableSpans.
        quranTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Reset to 0 so the first nextAyatHighlighted after a load starts at the top of the text.
        highlightOffset = 0;

    }

    /**
     * One per ayat in plain mode. A tap highlights that ayat and restarts audio from it.
     */
    public class myClickableSpan extends ClickableSpan {
         int ayatIndex;
        private myClickableSpan(int ayatIndex) {
            this.ayatIndex = ayatIndex;
        }
        @Override
        public void onClick(View widget) {

            if (Global.isNetworkAvailable(getActivity())) {


                // The span bounds are read from the view's text, which is quranSpannable as set in
                // setQuranicAyatTextViewClicable.
                Spanned spanned = (Spanned)
                        ((TextView) widget).getText();

                 removePreviousHighlighted(previousHighlightOffset);

                 quranSpannable.setSpan(new BackgroundColorSpan(Color.YELLOW), spanned
                        .getSpanStart(this), spanned.getSpanEnd(this), 0);
                 quranTextView.setText(quranSpannable);
                 // Playback continues from the tapped ayat. previousHighlightOffset records the range
                 // to clear on the next highlight.
                 highlightOffset = spanned.getSpanStart(this);
                 previousHighlightOffset = spanned.getSpanStart(this);
                 currentAyatIndex = ayatIndex;
                 audioParseOffset = 0;
                 // Steps past ayatIndex+1 "m" markers, leaving the offset just after the tapped
                 // ayat's marker. For ayatIndex 2, three scans end after the third "m".
                 for (int i= 0; i < ayatIndex + 1; i++)
                 {
                     audioParseOffset = rawAyatText.indexOf("m", audioParseOffset) + 1;
                 }
                 // With continueFromPosition false, the first path lookup uses that offset as
                 // placed instead of skipping to the next marker. firstTrack makes player1 start
                 // playing as soon as it is prepared.
                 clearMediaPlayer();
                 firstTrack = true;
                 continueFromPosition = false;
                 autoPlay = true;
                 playButton.setImageResource(R.mipmap.icon_speaker_pause_grey);
                audioPlay();

            } else {
                showDialogInternetConnectivity();
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getActivity().getResources().getColor(R.color.black));
            ds.setUnderlineText(false);
        }
    }

    /**
     * The range to cover is found from previousStart to just past the next ")". The -1 check reads
     * the field, and every caller passes that same field.
     */
    private void removePreviousHighlighted(int previousStart) {
        if (previousHighlightOffset != -1) {
            int ayatNumberWithBracketPosition = plainQuranText.indexOf(")", previousStart) + 1;
            // The old highlight is covered with a transparent background span rather than removed.
            quranSpannable.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), previousStart, ayatNumberWithBracketPosition, 0);
            quranTextView.setText(quranSpannable);
        }
    }

    /**
     * The dialog cannot be cancelled; only its "ok" button closes it.
     */
    private void showDialogInternetConnectivity() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please connect to the Internet.").setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.create().show();
    }

    /**
     * Returns the index of the surah's last ayat counted from 0; both completion handlers stop
     * playback once currentAyatIndex reaches it.
     */
    private int getCountAyatOfPage()
    {
        int ayatCount = 0;

        if (!Global.getStoredBooleanValue(getActivity(), hostActivity.getResources().getString(R.string.isTranslate)))
        {
            if (!rawAyatText.isEmpty())
            {
                // The first and last m<number>n markers are parsed. With m1n first and m7n last
                // the result is 7 - 1 = 6. Empty text gives 0.
                int firstNumberEnd = rawAyatText.indexOf("n");
                int firstNumberStart = rawAyatText.indexOf("m") + 1;
                int firstAyatNumber = Integer.parseInt(rawAyatText.substring(firstNumberStart, firstNumberEnd));

                int lastNumberEnd = rawAyatText.lastIndexOf("n");
                int lastNumberStart = rawAyatText.lastIndexOf("m") + 1;
                int lastAyatNumber = Integer.parseInt(rawAyatText.substring(lastNumberStart, lastNumberEnd));
                ayatCount = lastAyatNumber - firstAyatNumber;
            }
        }
        else
        {
            // In translation mode it returns the last index of the list, as in plain-text mode.
            ayatCount = ayatList.size() - 1;
        }
        return ayatCount;
    }

    /**
     * Stops and releases both players and nulls them, so play/pause checks see no player
     * afterwards, and drops a delayed start still waiting. The button icon returns to "play".
     */
    private void clearMediaPlayer() {
        autoPlayHandler.removeCallbacksAndMessages(null);

        if (mpAyatWise != null) {
            if (mpAyatWise.isPlaying()) {
                mpAyatWise.stop();
            }
            mpAyatWise.release();
            mpAyatWise = null;
        }

        if (mpAyatWisePreLoad != null) {
            if (mpAyatWisePreLoad.isPlaying()) {
                mpAyatWisePreLoad.stop();
            }
            mpAyatWisePreLoad.release();
            mpAyatWisePreLoad = null;
        }

        playButton.setImageResource(R.mipmap.icon_speaker_play_grey);

    }

    private MediaPlayer mpAyatWise;
    private MediaPlayer mpAyatWisePreLoad;
    int currentAyatIndex =0;
    int highlightOffset = 0;
    int audioParseOffset = 0;
    boolean firstTrack = true;
    boolean continueFromPosition = true;

    /**
     * Creates the main player if needed, with a completion handler, then loads the next ayat into
     * it.
     */
    private void player1() {

            if (mpAyatWise == null) {
                mpAyatWise = new MediaPlayer();
                mpAyatWise.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mpAyatWise.release();
                        mpAyatWise = null;
                        int countAyat = getCountAyatOfPage();
                        if (currentAyatIndex >= countAyat) {
                            resetAllVaues();
                            clearMediaPlayer();
                        } else {
                            if (currentAyatIndex < countAyat) {
                                currentAyatIndex++;
                                if (mpAyatWisePreLoad != null) {
                                    mpAyatWisePreLoad.start();
                                    // Only runs when the preload player exists; if it was already
                                    // released, the chain stops here.
                                    player1();
                                }
                            }
                        }
                    }
                });
            }
        loadNewAssetForPlayer1();
    }

    /**
     * Mirror of player1 with the roles of the two players swapped.
     */
    private void player2() {

        if (mpAyatWisePreLoad == null) {
            mpAyatWisePreLoad = new MediaPlayer();
            mpAyatWisePreLoad.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mpAyatWisePreLoad.release();
                    mpAyatWisePreLoad = null;
                    int countAyat = getCountAyatOfPage();
                    if (currentAyatIndex >= countAyat) {
                        resetAllVaues();
                        clearMediaPlayer();
                    } else {
                        if (currentAyatIndex < countAyat) {
                            currentAyatIndex++;
                            if (mpAyatWise != null) {
                                mpAyatWise.start();
                                player2();
                            }
                        }
                    }
                }
            });
        }
            loadNewAssetForPlayer2();
    }

    /**
     * Loads the next ayat's stream into the main player without blocking the UI thread.
     */
    private void loadNewAssetForPlayer1() {
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            // The player and its ayat are taken on the UI thread, in call order; a player released
            // meanwhile fails here instead of loading into the one that replaced it.
            final MediaPlayer player = mpAyatWise;
            String ayatPath;

            @Override
            protected String doInBackground(String... strings) {
                try {
                    player.setDataSource("http://hamariweb.com/quran/aba/ar/" + ayatPath + ".mp3");
                    player.prepare();
                    if (firstTrack) {
                        player.start();
                        firstTrack = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The first track is not highlighted here; player2's load, queued right after,
                // highlights it.
                if (!firstTrack) {
                    nextAyatHighlighted();
                }
                try {
                    ayatPath = getAudioPathFromAyat();
                } catch (Exception e) {
                    // No ayat follows the surah's last one: nothing is loaded.
                    cancel(false);
                }
            }

            @Override
            protected void onPostExecute(String s) {
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the next ayat into the preload player and only prepares it; starting is left to the
     * main player's completion handler.
     */
    private void loadNewAssetForPlayer2( ) {
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            // As in loadNewAssetForPlayer1.
            final MediaPlayer player = mpAyatWisePreLoad;
            String ayatPath;

            @Override
            protected String doInBackground(String... strings) {
                try {
                    player.setDataSource("http://hamariweb.com/quran/aba/ar/" + ayatPath + ".mp3");
                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
               // The highlight always comes right before the path lookup. So the highlighted ayat
               // is the one just starting to play, while the path is for the ayat after it.
               nextAyatHighlighted();
                try {
                    ayatPath = getAudioPathFromAyat();
                } catch (Exception e) {
                    cancel(false);
                }
            }

            @Override
            protected void onPostExecute(String s) {
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns a six-character name: the surah number padded to three digits, then the ayat number
     * padded to three digits. Surah 2, ayat 5 gives "002005". In plain mode the ayat number comes
     * from the next marker in rawAyatText; in translation mode it comes from the list row at
     * highlightOffset.
     */
    private String getAudioPathFromAyat() {

        String ayatName;
        String surahName;

        if (!Global.getStoredBooleanValue(getActivity(), hostActivity.getResources().getString(
                R.string.isTranslate)))
        {
            // Ayat numbers in the raw text are marked as "m<number>n"
            if (continueFromPosition)
            {
                // Moves just past the next "m". It is skipped once after a tap, which already
                // placed the offset.
                audioParseOffset = rawAyatText.indexOf("m", audioParseOffset) + 1;
            }
            continueFromPosition = true;
            int ayatNumberEnd = rawAyatText.indexOf("n", audioParseOffset);
            String ayatNo = rawAyatText.substring(audioParseOffset, ayatNumberEnd);

            // "001".substring(0, length) supplies the zero padding: "5" gets "00" and becomes
            // "005", "12" gets "0" and becomes "012", and a three-digit number gets no prefix.
            int length = 3 - ayatNo.length();
            int ayatNumber = Integer.parseInt(ayatNo);
            ayatName = "001".substring(0, length) + ayatNumber;

            length = 3 - String.valueOf(surahNumber).length();
            surahName = "001".substring(0, length) + surahNumber;

            // The offset is left on the "n", so the next lookup finds the following marker.
            audioParseOffset = ayatNumberEnd;

        }

        else
            {
            // A row index past the end throws, and the loader's catch cancels the task.
            String ayatNo = String.valueOf(ayatList.get(highlightOffset).getAyatNo());
            int length = 3 - ayatNo.length();
            int ayatNumber = Integer.parseInt(ayatNo);
            ayatName = "001".substring(0, length) + ayatNumber;

            length = 3 - String.valueOf(surahNumber).length();
            surahName = "001".substring(0, length) + surahNumber;
        }

        return surahName + ayatName;
    }

    /**
     * Advances the highlight by one ayat and scrolls it into view; called from the loaders'
     * onPreExecute on the UI thread.
     */
    private void nextAyatHighlighted() {

        if (!Global.getStoredBooleanValue(getActivity(), hostActivity.getResources().getString(
                R.string.isTranslate)))
        {
            if (quranSpannable != null) {
                // In plain mode the ayat spans from highlightOffset to just past the next ")".
                // That end becomes the next highlightOffset, and the old start becomes
                // previousHighlightOffset.
                int ayatNumberWithBracketPosition = plainQuranText.indexOf(")", highlightOffset) + 1;
                removePreviousHighlighted(previousHighlightOffset);
                quranSpannable.setSpan(new BackgroundColorSpan(Color.YELLOW),
                        highlightOffset,
                        ayatNumberWithBracketPosition, 0);
                quranTextView.setText(quranSpannable);

                // The line is taken from the layout now, but the scroll is posted so it runs after
                // setText has laid the text out again.
                final int lineNumber = quranTextView.getLayout().getLineForOffset(highlightOffset);
                previousHighlightOffset = highlightOffset;
                highlightOffset = ayatNumberWithBracketPosition;
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int y = quranTextView.getLayout().getLineTop(lineNumber);
                        scrollView.scrollTo(0, y);

                    }
                });
            }
        }
        else
            {
                // In translation mode only row highlightOffset is selected; the list is refreshed
                // and scrolled to it, and the position is advanced.
                removeHighlightedForTranslation(highlightOffset);
                ayatAdapter.notifyDataSetChanged();
                ayatRecyclerView.scrollToPosition(highlightOffset);
                highlightOffset++;
            }
    }

    /**
     * Marks only the row at position as selected and clears every other row, so at most one row is
     * selected.
     */
    private void removeHighlightedForTranslation(int position) {
        if (ayatList != null && ayatList.size() > 0) {
            for (int i = 0; i < ayatList.size(); i++) {
                Ayat ayat = ayatList.get(i);
                if (i == position) {
                    ayat.setSelected(true);
                } else {
                    ayat.setSelected(false);
                }
            }
        }
    }

    /**
     * Clears all playback state and both text strings; used before loadData refills the text, and
     * when playback reaches the last ayat.
     */
    private void resetAllVaues()
    {
        previousHighlightOffset = -1;
        currentAyatIndex = 0;
        highlightOffset = 0;
        audioParseOffset = 0;
        plainQuranText = "";
        rawAyatText = "";
        firstTrack = true;
        continueFromPosition = true;
    }

    /**
     * Same as resetAllVaues, but keeps the loaded text and previousHighlightOffset, so playback
     * can restart from ayat 0 without a reload.
     */
    private void resetAllVauesWithoutStrings()
    {
        currentAyatIndex = 0;
        highlightOffset = 0;
        audioParseOffset = 0;
        firstTrack = true;
        continueFromPosition = true;
    }


    /**
     * The database value is either a single para number or numbers joined by "-". "3-4" gives
     * start 3 and end 4, "5" gives 5 for both, and with several dashes only the first and last
     * count.
     */
    private void getParaNumbBySurah() {
        String paraNumbers = dbHelper.getParaNumber(surahNumber);
        if (paraNumbers.contains("-")) {
            String[] items = dbHelper.getParaNumber(surahNumber).split("-");
            paraStart = Integer.parseInt(items[0]);
            paraEnd = Integer.parseInt(items[items.length - 1]);
        } else {
            paraStart = Integer.parseInt(paraNumbers);
            paraEnd = Integer.parseInt(paraNumbers);
        }
    }

    /**
     * Applies one of four sizes, 18, 22, 25 or 27, to both the Arabic text view and the adapter,
     * matched by the item's title.
     */
    private void showPopupFont() {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(getActivity(), fontButton);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.popup_quran_font_size, popup.getMenu());
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals(getString(R.string.small_font))) {
                    fontSize = 18;
                    quranTextView.setTextSize(18);
                    ayatAdapter.changeFontSize(fontSize);

                } else if (item.getTitle().equals(getString(R.string.medium_font))) {
                    fontSize = 22;
                    quranTextView.setTextSize(22);
                    ayatAdapter.changeFontSize(fontSize);
                } else if (item.getTitle().equals(getString(R.string.large_font))) {
                    fontSize = 25;
                    quranTextView.setTextSize(25);
                    ayatAdapter.changeFontSize(fontSize);
                } else if (item.getTitle().equals(getString(R.string.very_large_font))) {
                    fontSize = 27;
                    quranTextView.setTextSize(27);
                    ayatAdapter.changeFontSize(fontSize);
                } else {
                    // An unmatched item is consumed without changing the size or refreshing the
                    // list.
                    return true;
                }
                ayatAdapter.notifyDataSetChanged();
                return true;
            }
        });
        popup.show();//showing popup menu

    }

    private void markedLastPosition() {
    }
}
