/*
 * Shows one para of the Quran, read from the local database as a range of surahs, either as a
 * single Arabic text view with one clickable span per ayat or as a list of translated rows; the
 * stored isTranslate preference chooses which. loadData reads the text on a worker thread, and its
 * UI-thread completion builds the spans, scrolls, and restarts audio when audioActive is set.
 * Audio alternates two MediaPlayers: one plays an ayat while the other prepares the next, and each
 * completion listener starts the other player and rebuilds itself. Highlighting and audio lookup
 * share ayatIndex, currentAyatPosition, textCursor, highlightedOffset, firstLoad and
 * skipNextMarker, so the reset methods and clearMediaPlayer must run before any reload or restart.
 * The reading position is saved from the bookmark icon and from onDestroyView, and is restored
 * when the fragment is opened with a "bookmark" argument.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.AllAyatAdapter;
import com.tortarix.ramadan.customlibraries.WrapContentLinearLayoutManager;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.Ayat;
import com.tortarix.ramadan.models.QuranBookmarked;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class ParaDetailsFragment extends Fragment
{

    // Activity references
    Activity activity;

    // image references
    ImageView ivPlay, ivBookMark, ivMenu, ivFont;

    //progress dialog
    ProgressDialog mProgressDialog;

    //textviews
    TextView tvBismillah;

    //scrollview
    ScrollView sv;

    // button
    Button btnNext;

    /**
     * Holds plainQuranText as a Spannable; every span change is followed by setText so the view
     * shows the new highlight.
     */
    TextView tvQuronArabic;



    // two players: one plays the current ayat while the other preloads the next one.

    private MediaPlayer mpAyatWise, mpAyatWisePreLoad;

    // Check box references
    CheckBox[] checkBoxes = new CheckBox[20];

    //variables
    String rawQuranText = "";
    /**
     * All three stay -1 until onCreate, getSurahNumbByPara or a bookmark sets them; surahNumber
     * then steps from the para's first surah up to lastSurahNumber.
     */
    int paraNumber = -1, surahNumber = -1, lastSurahNumber = -1;
    DataBaseHelper dbHelper;

    /**
     * Last scroll state reported by the translation list; the settings menu opens only while it is
     * 0, the idle state.
     */
    int scrollState = 0;

    // listener shared by the translation check boxes
    private View.OnClickListener mListener = new View.OnClickListener() {
        // Makes the check boxes act like a radio group: the clicked box decides the mode and every
        // other box is unchecked. Unchecking the clicked box turns translation off. Checking it
        // stores its array index as the translation position. It relies on setReferencesCheckBoxes
        // having filled all 20 slots, which happens before the popup can be clicked.
        @Override
        public void onClick(View v) {
            try {
                int currentItemId = v.getId();
                for (int i = 0; i < checkBoxes.length; i++) {
                    CheckBox aCheckBox = checkBoxes[i];
                    if (aCheckBox.getId() == currentItemId) {
                        if (!aCheckBox.isChecked()) {
                            Global.storeBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate), false);
                        } else {
                            Global.storeIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition), i);
                            Global.storeBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate), true);

                        }
                        // Audio is switched off before the reload so that loadData's completion
                        // does not start playback. The values and players are cleared first so the
                        // new text starts from offset zero.
                        audioActive = false;
                        resetAllVaues();
                        clearMediaPlayer();
                        loadData();

                    } else {
                        // Only the clicked box may stay checked, so one translation at most is
                        // selected.
                        aCheckBox.setChecked(false);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    //Recycler view and its adapter references

    RecyclerView rvSurahDetailsTranslation;
    /**
     * The same list instance is handed to the adapter, so it is only ever cleared and refilled in
     * place and then followed by notifyDataSetChanged.
     */
    List<Ayat> ayatList;
    AllAyatAdapter ayatAdapter;
    /**
     * Updated on every scroll of the translation list and saved as the bookmark's list position.
     */
    int firstVisiblePosition = 0;

    /**
     * Starts at 22 to match the text size set in setReferences. It is written into each bookmark
     * and replaced by the bookmark's font when one is restored.
     */
    int fontSize = 22;
    /**
     * True while playback should continue; when true, loadData's completion calls audioPlay again,
     * so audio carries on into the next surah or para.
     */
    boolean audioActive;
    String surahNameEnglish = "";
    boolean openedFromBookmark;
    /**
     * Lets the saved scroll offset apply to the first load only; every later load scrolls to the
     * top.
     */
    boolean scrollToBookmarkPending = true;
    List<QuranBookmarked> bookmarks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A "surah" value wins over a "para" value because "para" is only the default for the
        // lookup; with only {para: 5}, paraNumber becomes 5. A "bookmark" key only sets the flag,
        // and the para comes from the stored bookmark in setReferences.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if(getArguments().containsKey("surah") || getArguments().containsKey("para")) {
                paraNumber = getArguments().getInt("surah", getArguments().getInt("para"));
                surahNameEnglish = getArguments().getString("SurahNameEnglish");
            } else if(getArguments().containsKey("bookmark")) {
                openedFromBookmark = true;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // setDeclarationCollections must run before setReferences, which uses activity, dbHelper,
        // ayatList and bookmarks.
        View view = inflater.inflate(R.layout.activity_surah_details, container, false);
        setDeclarationCollections();
        setReferences(view);
        return view;
    }

    /**
     * THIS CONTROLS THE PLAYING AYAT OF MP3 FILE.
     */

    int ayatIndex = 0;
    /**
     * Has two meanings. In Arabic mode it is the character offset in plainQuranText of the next
     * ayat to highlight. In translation mode it is the list index of the next row.
     * setQuranicAyatTextViewClicable also borrows it as a running offset and sets it back to 0.
     */
    int currentAyatPosition = 0;

    /**
     * IT REQUIRED TO UPDATE THE settext(SPANNABLE);
     */
    Spannable quranSpannable;


    /**
     * One span is created per ayat, tagged with its zero-based position on the page; tapping it
     * highlights that ayat and starts audio from it.
     */
    public class myClickableSpan extends ClickableSpan
    {

        int spanIndex;


        private myClickableSpan(int counter)
        {
            spanIndex = counter;
        }

        /**
         * The span's own start and end are read back from the TextView's text, so the highlight
         * covers exactly the tapped ayat. The text cursor is then moved to the matching number
         * marker in rawQuranText.
         */
        @Override
        public void onClick(View textView) {
            if (Global.isNetworkAvailable(getActivity())) {
                Spanned spannedString = (Spanned) ((TextView) textView).getText();
                // The old yellow range is covered first, so only one ayat looks highlighted.
                removePreviousHighlighted(highlightedOffset);
                quranSpannable.setSpan(new BackgroundColorSpan(Color.YELLOW), (spannedString.getSpanStart(myClickableSpan.this)), (spannedString.getSpanEnd(myClickableSpan.this)), 0);
                tvQuronArabic.setText(quranSpannable);

                // Both fields take the span start. player2's onPreExecute will highlight from
                // currentAyatPosition again and move it to the next ayat, which keeps the
                // highlight in step with the players.
                currentAyatPosition = spannedString.getSpanStart(myClickableSpan.this);  //updateing the currentPosition

                highlightedOffset = spannedString.getSpanStart(myClickableSpan.this);

                ayatIndex = spanIndex;
                textCursor = 0;

                // after this calculating the text of cursor against the index !

                for (int i = 0; i < spanIndex + 1; i++) {     // + 1 here cz our index starts from 0;
                    // Counts spanIndex + 1 number markers. With spanIndex 2 the loop runs three
                    // times and leaves textCursor just after the third "m", where the tapped
                    // ayat's number begins. This assumes the nth "m" in the raw text matches the
                    // nth ")" in the plain text.
                    textCursor = rawQuranText.indexOf("m", textCursor) + 1;
                }

                clearMediaPlayer();
                // firstLoad makes the first prepared player start at once. skipNextMarker is false
                // because textCursor already sits after the right marker, so the first lookup must
                // not move it.
                firstLoad = true;
                skipNextMarker = false;
                audioActive = true;

                ivPlay.setImageResource(R.mipmap.icon_speaker_pause_grey);
                audioPlay();
            } else {
                showDialogInternetConnectivity();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the ayat text black and without underline, so the clickable spans look like
            // plain text.
            super.updateDrawState(ds);
            ds.setColor(getActivity().getResources().getColor(R.color.black));
            ds.setUnderlineText(false);

        }
    }


    public void setDeclarationCollections()
    {
        activity = getActivity();
        dbHelper = new DataBaseHelper(getActivity());
        ayatList = new ArrayList<Ayat>();
        audioActive = false;
        bookmarks = new ArrayList<>();
        // Bookmarks are read with the constant 186, the same value markedLastPosition passes when
        // it saves; only the first entry is used later.
        bookmarks.addAll(dbHelper.getAllQuranBookmarked(186));
    }

    TextView tvSurah;
    TextView tvPara;
    /**
     * Start offset of the ayat currently painted yellow, or -1 when nothing is highlighted.
     */
    int highlightedOffset = -1;

    public void setReferences(View view)
    {

        // Progress dialog
        mProgressDialog = Global.getProgessDialog(getActivity(), "Loading..");

        sv = view.findViewById(R.id.sv);
        tvBismillah = view.findViewById(R.id.tvBismillah);
        tvQuronArabic = view.findViewById(R.id.tvArabicQuran);


        String fontPathArabic = "fonts/d2.otf";
        String fontPathOthers = "fonts/droid_sans.ttf";
        // The Arabic typeface is used for the main text and the adapter's Arabic lines; the second
        // typeface is passed to the adapter for the other text.
        final Typeface tfArabic = Typeface.createFromAsset(getActivity().getAssets(), fontPathArabic);
        final Typeface tfOthers = Typeface.createFromAsset(getActivity().getAssets(), fontPathOthers);

        tvQuronArabic.setTypeface(tfArabic);
        tvQuronArabic.setTextSize(22);

        tvSurah = view.findViewById(R.id.tvSurah);
        tvPara = view.findViewById(R.id.tvPara);

        tvPara.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Both header titles simply go back.
                getActivity().onBackPressed();
            }
        });

        tvSurah.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        ivMenu = view.findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try {
                    // Tapping the menu while the list is still scrolling does nothing.
                    if (scrollState == 0) {
                        showPopupSample(ivMenu);
                    }
                } catch (Exception e) {

                }
            }
        });

        ivFont = view.findViewById(R.id.ivFont);
        ivFont.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showPopupFont();
            }
        });

        btnNext = view.findViewById(R.id.btnNext);

        ivPlay = view.findViewById(R.id.ivPlay);
        // The first branches toggle whichever player is paused or playing, mpAyatWise first. A
        // player counts as paused when it is not playing and its position is past 1 ms, so one
        // paused at 3000 ms resumes on the next tap. A freshly prepared player at position 0 does
        // not count. When neither player qualifies, playback starts over from the first ayat of
        // the page.
        ivPlay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (Global.isNetworkAvailable(getActivity()))
                {

                    Boolean player1Pause = mpAyatWise != null && mpAyatWise.isPlaying() == false && mpAyatWise.getCurrentPosition() > 1;

                    if (player1Pause == true) {
                        mpAyatWise.start();
                        ivPlay.setImageResource(R.mipmap.icon_speaker_pause_grey);
                        audioActive = true;
                    } else if (mpAyatWise != null && mpAyatWise.isPlaying() == true) {
                        mpAyatWise.pause();
                        ivPlay.setImageResource(R.mipmap.icon_speaker_play_grey);
                        audioActive = false;

                    } else {
                        Boolean player2Pause = mpAyatWisePreLoad != null && mpAyatWisePreLoad.isPlaying() == false && mpAyatWisePreLoad.getCurrentPosition() > 1;

                        if (player2Pause == true) {
                            mpAyatWisePreLoad.start();
                            ivPlay.setImageResource(R.mipmap.icon_speaker_pause_grey);
                            audioActive = true;
                        } else if (mpAyatWisePreLoad != null && mpAyatWisePreLoad.isPlaying() == true) {
                            mpAyatWisePreLoad.pause();
                            ivPlay.setImageResource(R.mipmap.icon_speaker_play_grey);
                            audioActive = false;
                        } else {

                            // The loaded text is kept: only the counters go back to zero. With
                            // textCursor 0 and skipNextMarker true, the first lookup reads the
                            // first marker's number.
                            ivPlay.setImageResource(R.mipmap.icon_speaker_pause_grey);
                            audioActive = true;
                            resetAllVauesWithoutStrings();
                            ayatIndex = 0;

                            audioPlay();
                        }

                    }

                } else {
                    showDialogInternetConnectivity();
                }
            }
        });

        ivBookMark = view.findViewById(R.id.ivQuranBookMark);
        ivBookMark.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // The position is saved at once into the database and confirmed with a toast.
                markedLastPosition();
                Toast.makeText(getActivity(), "Marked Last Read Position successfully", Toast.LENGTH_SHORT).show();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // The reset and release happen before loadNext, so the new text starts from clean
                // offsets. The players' completion listeners also click this button to move on
                // during playback; there audioActive stays true and loadData restarts audio.
                resetAllVaues();
                clearMediaPlayer();
                loadNext();
            }
        });

        rvSurahDetailsTranslation = view.findViewById(R.id.rvSurahDetailsTranslation);
        // The layout manager is captured by the scroll listener below, which records the first
        // visible row for bookmarks.
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvSurahDetailsTranslation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                scrollState = newState;
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        rvSurahDetailsTranslation.setLayoutManager(layoutManager);
        // Tapping a translation row plays from that row. A tap on the row already at ayatIndex is
        // ignored, except row 0, which always restarts. With ayatIndex 3, a tap on row 3 does
        // nothing and a tap on row 5 sets both counters to 5.
        IItemClickedPosition ayatClickListener = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {
                // code for play audio using the index supplied/
                if (ayatIndex != position || position == 0) {
                    clearMediaPlayer();
                    firstLoad = true;
                    skipNextMarker = false;
                    audioActive = true;

                    ivPlay.setImageResource(R.mipmap.icon_speaker_pause_grey);
                    ayatIndex = position;
                    currentAyatPosition = position;
                    audioPlay();
                }
            }
        };

        // The adapter starts with size 22 and the stored translation position; changeFontSize and
        // changeQuranFont adjust it later.
        ayatAdapter = new AllAyatAdapter(getActivity(), ayatList, ayatClickListener, tfArabic, 22, tfOthers, Global.getStoredIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition)), getActivity());
        rvSurahDetailsTranslation.setAdapter(ayatAdapter);

        if (openedFromBookmark && bookmarks != null && bookmarks.size() > 0) {
            // Reverses the field mapping of markedLastPosition: soratNo back to paraNumber,
            // startCounter back to surahNumber, and endCounter back to lastSurahNumber.
            paraNumber = bookmarks.get(0).getSoratNo();
            surahNumber = bookmarks.get(0).getStartCounter();
            lastSurahNumber = bookmarks.get(0).getEndCounter();
            surahNameEnglish = bookmarks.get(0).getSurahNameEnglish();
            loadData();
            // The saved font is kept for the next save and given to the translation rows too.
            fontSize = bookmarks.get(0).getFont();
            tvQuronArabic.setTextSize(fontSize);
            ayatAdapter.changeFontSize(fontSize);
        } else {
            // Sets the surah range of the para before loadData needs surahNumber.
            getSurahNumbByPara();
            loadData();
        }
        // Surah 9 shows no bismillah header; checked once the surah is known.
        if (surahNumber != 9)
            tvBismillah.setVisibility(View.VISIBLE);
        else
            tvBismillah.setVisibility(View.GONE);
    }

    /**
     * Full reset before a reload. It clears both strings and the highlight, and leaves
     * skipNextMarker true so the next lookup moves past a marker first.
     */
    private void resetAllVaues() {
        highlightedOffset = -1;
        ayatIndex = 0;
        currentAyatPosition = 0;
        textCursor = 0;
        plainQuranText = "";
        rawQuranText = "";
        firstLoad = true;
        skipNextMarker = true;
    }

    /**
     * Used when the text is already loaded: it restarts the counters but keeps both strings and
     * highlightedOffset.
     */
    private void resetAllVauesWithoutStrings() {
        ayatIndex = 0;
        currentAyatPosition = 0;
        textCursor = 0;
        firstLoad = true;
        skipNextMarker = true;
    }

    /**
     * When true, getAudioPathFromAyat first moves textCursor past the next "m". A span tap sets it
     * false once, because that tap has already placed the cursor.
     */
    boolean skipNextMarker = true;
    /**
     * The displayed text, which is rawQuranText with all ASCII digits and every "m" and "n"
     * removed. Each ayat in it ends at a ")", and offsets are found by counting those, not by
     * mapping raw offsets.
     */
    String plainQuranText = "";


    /**
     * Lays a transparent background from the given offset through the next ")". If no ")" follows,
     * the end becomes 0, which lies before the start, so setSpan throws IndexOutOfBoundsException
     * and the catch ignores it.
     */
    private void removePreviousHighlighted(int stringOffset) {
        try {
            int offset = stringOffset;
            if (highlightedOffset != -1) {
                int ends = plainQuranText.indexOf(")", offset) + 1;
                quranSpannable.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), offset, ends, 0);
                tvQuronArabic.setText(quranSpannable);
            }
        } catch (IndexOutOfBoundsException e) {

        }
    }

    /**
     * Marks only the row at index as selected; an index outside the list leaves every row
     * unselected.
     */
    private void removeHighlightedForTranslation(int index) {

        if (ayatList != null && ayatList.size() > 0) {

            for (int i = 0; i < ayatList.size(); i++) {

                Ayat ayat = ayatList.get(i);

                if (i == index) {
                    ayat.setSelected(true);
                } else {
                    ayat.setSelected(false);
                }

            }

        }

    }


    /**
     * Starts at currentAyatPosition, which callers leave at 0, and cuts the text at each ")". It
     * makes getCountAyatOfPage + 1 spans; markers m1n through m7n give a count of 6, so counters 0
     * to 6 make 7 spans. Any text before the first ayat becomes part of span 0.
     */
    private void setQuranicAyatTextViewClicable() {


        int endingPositon = 0;

        int totalAyat = getCountAyatOfPage();
        for (int counter = 0; counter <= totalAyat; counter++) {
            endingPositon = plainQuranText.indexOf(")", currentAyatPosition) + 1;
            quranSpannable.setSpan(new myClickableSpan(counter), currentAyatPosition, endingPositon, 0);
            currentAyatPosition = endingPositon;

        }
        tvQuronArabic.setText(quranSpannable);

        // LinkMovementMethod is what sends taps to the ClickableSpan onClick methods.
        tvQuronArabic.setMovementMethod(LinkMovementMethod.getInstance());

        // reseted here as this is use to scroll down the textview too
        currentAyatPosition = 0;

    }


    /**
     * AUDIO CODE AND CONTROLS HERE !
     */
    private void player1() {
        // The player is created only when null. When it finishes, it is released. If ayatIndex has
        // reached the page count, the next button is clicked when visible; otherwise ayatIndex
        // grows, the preloaded player starts, and player1 is rebuilt to prepare the ayat after
        // that. With a count of 6, the completion at ayatIndex 6 (the seventh ayat) moves to the
        // next page.
        if (mpAyatWise == null) {
            mpAyatWise = new MediaPlayer();
            mpAyatWise.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mpAyatWise.release();
                    mpAyatWise = null;
                    int countAyatOfCurrentPage = getCountAyatOfPage();
                    if (ayatIndex >= countAyatOfCurrentPage) {
                        // next page
                        if (btnNext.getVisibility() == View.VISIBLE) {
                            btnNext.performClick();
                        }
                    } else if (ayatIndex < countAyatOfCurrentPage) {
                        ayatIndex++;
                        if (mpAyatWisePreLoad != null) {
                            mpAyatWisePreLoad.start();
                            player1();
                        }
                    }
                }
            });
        }
        // A new source is loaded on every call, so each call advances the shared lookup cursor by
        // one ayat.
        loadNewAssetForPlayer1();

    }

    /**
     * True until the first prepared player has been started. It decides both the auto-start in
     * player1's task and whether player1's onPreExecute skips highlighting.
     */
    boolean firstLoad = true;
    /**
     * Cursor into rawQuranText. After each Arabic lookup it rests on the "n" that ends the ayat
     * number just read.
     */
    int textCursor = 0;

    /**
     * onPreExecute runs on the UI thread before the download. On the first load it skips the
     * highlight, because player2's onPreExecute will mark the same ayat; later it marks the ayat
     * the other player has just started. prepare blocks, so it runs in doInBackground.
     */
    private void loadNewAssetForPlayer1() {
        AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                try {
                    // Runs on a worker thread and calls getAudioPathFromAyat, which moves the
                    // shared textCursor; the two players' tasks run one after the other, in the
                    // order they were started, so they take consecutive ayat.
                    mpAyatWise.setDataSource("http://hamariweb.com/quran/aba/ar/" + getAudioPathFromAyat() + ".mp3");
                    mpAyatWise.prepare();
                    if (firstLoad) {
                        mpAyatWise.start();
                        firstLoad = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (!firstLoad) {
                    nextAyatHighlighted();
                }
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Builds a six-digit file name from a three-digit surah and a three-digit ayat. Surah 2 with
     * ayat 255 gives "002" and "255", so the name is "002255".
     */
    private String getAudioPathFromAyat() {
        String urlAddress = "";
        if (Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate))) {
            // In translation mode currentAyatPosition is used as a list index here, not as a text
            // offset; it must stay below ayatList.size(). The first load takes the row ayatIndex
            // names, since the preloading player's highlight may already have moved the position.
            String ayatNoString = String.valueOf(ayatList.get(firstLoad ? ayatIndex : currentAyatPosition).getAyatNo());
            // Left-pads to three digits: ayat "7" has a difference of 2, so "00" + 7 gives "007".
            int ayatDiff = 3 - ayatNoString.length();
            int ayatInteger = Integer.parseInt(ayatNoString);
            ayatNoString = "001".substring(0, ayatDiff) + ayatInteger;
            String surahNumberString = "001".substring(0, 3 - String.valueOf(surahNumber).length()) + surahNumber;
            urlAddress = surahNumberString + ayatNoString;
        } else {
            // For raw text "...m12n...", moving past the next "m" leaves the cursor at "1". The
            // substring up to the "n" is "12", which is padded to "012".
            if (skipNextMarker)
                textCursor = rawQuranText.indexOf("m", textCursor) + 1;

            if (!skipNextMarker)
                skipNextMarker = true;

            // The cursor is left on the "n", so the next lookup's search finds the following
            // ayat's "m".
            int ayatEnds = rawQuranText.indexOf("n", textCursor);
            String ayatNoString = rawQuranText.substring(textCursor, ayatEnds);
            int ayatDiff = 3 - ayatNoString.length();
            int ayatInteger = Integer.parseInt(ayatNoString);
            ayatNoString = "001".substring(0, ayatDiff) + ayatInteger;
            String surahNumberString = "001".substring(0, 3 - String.valueOf(surahNumber).length()) + surahNumber;
            urlAddress = surahNumberString + ayatNoString;
            textCursor = ayatEnds;
        }


        return urlAddress;
    }

    private int getCountAyatOfPage() {
        int difference = 0;
        // In Arabic mode the result is the last ayat number minus the first, which is the count
        // minus one when numbers run in order. Markers m8n through m20n give 12 for 13 ayat. Empty
        // text gives 0.
        if (!Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate))) {
            if (!rawQuranText.isEmpty()) {
                int indexForFirst = rawQuranText.indexOf("n");
                int initialValue = Integer.parseInt(rawQuranText.substring(rawQuranText.indexOf("m") + 1, indexForFirst));
                int lastValue = Integer.parseInt(rawQuranText.substring(rawQuranText.lastIndexOf("m") + 1, rawQuranText.lastIndexOf("n")));
                difference = lastValue - initialValue;
            }
        } else {
            // In translation mode the count is the last list index, matching the markers-based
            // difference for the same range.
            difference = ayatList.size() - 1;
        }

        return difference;
    }

    /**
     * Mirrors player1 with the roles swapped: when this player finishes, it starts mpAyatWise and
     * rebuilds itself to prepare the ayat after that.
     */
    private void player2() {
        if (mpAyatWisePreLoad == null) {
            mpAyatWisePreLoad = new MediaPlayer();
            mpAyatWisePreLoad.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mpAyatWisePreLoad.release();
                    mpAyatWisePreLoad = null;
                    int countAyatOfCurrentPage = getCountAyatOfPage();
                    if (ayatIndex >= countAyatOfCurrentPage) {
                        // next page
                        if (btnNext.getVisibility() == View.VISIBLE) {
                            btnNext.performClick();
                        }
                    } else if (ayatIndex < countAyatOfCurrentPage) {
                        ayatIndex++;
                        if (mpAyatWise != null) {
                            mpAyatWise.start();
                            player2();
                        }
                    }
                }
            });
        }
        loadNewAssetForPlayer2();
    }

    /**
     * This player never starts on its own; it waits to be started by the other player's completion
     * listener.
     */
    private void loadNewAssetForPlayer2() {
        AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                try {
                    mpAyatWisePreLoad.setDataSource("http://hamariweb.com/quran/aba/ar/" + getAudioPathFromAyat() + ".mp3");
                    mpAyatWisePreLoad.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Always highlights. On the first load this marks the ayat player1 is about to
                // play; later it marks the ayat mpAyatWise has just started.
                nextAyatHighlighted();
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * FOR AUDIO PURPOSE ONLY !
     *
     */
    private void audioPlay() {
        // the first player plays the current ayat, the second one preloads the next ayat
        player1();
        // Both calls return at once. Their onPreExecute steps run here on the UI thread, so
        // highlighting happens before either ayat is fetched, and the fetches follow on the serial
        // executor.
        player2();
    }

    /**
     * In Arabic mode it paints the range from currentAyatPosition to the next ")" yellow, records
     * it as highlightedOffset, moves the position to the next ayat, and scrolls to the line. In
     * translation mode it selects and scrolls to the row, then advances the index.
     */
    private void nextAyatHighlighted() {
        if (!Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate))) {
            if (quranSpannable != null) {
                int endingPositon = plainQuranText.indexOf(")", currentAyatPosition) + 1;
                removePreviousHighlighted(highlightedOffset);
                quranSpannable.setSpan(new BackgroundColorSpan(Color.YELLOW), (currentAyatPosition), (endingPositon), 0);
                tvQuronArabic.setText(quranSpannable);
                // The line is taken from the current layout. The scroll is posted so it runs after
                // the view has handled the new text.
                final int lineNumberOfSelectedText = tvQuronArabic.getLayout().getLineForOffset(currentAyatPosition);
                highlightedOffset = currentAyatPosition;
                currentAyatPosition = endingPositon;
                sv.post(new Runnable() {
                    public void run() {
                        int lineTop = tvQuronArabic.getLayout().getLineTop(lineNumberOfSelectedText);
                        sv.scrollTo(0, lineTop);

                    }
                });
            }
        } else {
            removeHighlightedForTranslation(currentAyatPosition);
            ayatAdapter.notifyDataSetChanged();
            rvSurahDetailsTranslation.scrollToPosition(currentAyatPosition);
            currentAyatPosition = currentAyatPosition + 1;
        }
    }

    /**
     * Saves the reading position in the database. whichWise is 0 for the Arabic script and 1
     * otherwise. translation is 0 when off, or the stored position plus one, so position 4 is
     * saved as 5. The constant 186 matches the one used when reading.
     */
    private void markedLastPosition() {
        QuranBookmarked quranBookmarked = new QuranBookmarked();
        quranBookmarked.setSoratNo(paraNumber);
        quranBookmarked.setStartCounter(surahNumber);
        quranBookmarked.setEndCounter(lastSurahNumber);
        quranBookmarked.setScrollPosition(sv.getScrollY());
        quranBookmarked.setRvPosition(firstVisiblePosition);
        if (Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isArabic)))
            quranBookmarked.setWhichWise(0);
        else
            quranBookmarked.setWhichWise(1);

        if (!Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate)))
            quranBookmarked.setTranslation(0);
        else
            quranBookmarked.setTranslation(1 + Global.getStoredIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition)));

        quranBookmarked.setExtra(186);
        quranBookmarked.setFont(fontSize);
        quranBookmarked.setSurahName(tvSurah.getText().toString());
        quranBookmarked.setParaName(tvPara.getText().toString());
        quranBookmarked.setSurahNameEnglish(surahNameEnglish);

        dbHelper.addQuranBookMared(quranBookmarked, 186);

    }

    private void loadNext() {


        // The button's label picks the action. "Next para" moves to the following para and its
        // surah range. Otherwise it moves to the next surah within the current para, and only
        // while surahNumber is below lastSurahNumber.
        if (btnNext.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.next_para))) {
            paraNumber = paraNumber + 1;
            tvBismillah.setVisibility(View.GONE);
            getSurahNumbByPara();
            loadData();
        } else {
            if (surahNumber < lastSurahNumber) {
                surahNumber = surahNumber + 1;
                // Checked after incrementing, so the visibility follows the surah loaded; surah 9
                // has no bismillah.
                if (surahNumber != 9)
                    tvBismillah.setVisibility(View.VISIBLE);
                else
                    tvBismillah.setVisibility(View.GONE);
                loadData();
            }
        }

        // Checked after either step: once surah 114 is loaded there is nothing further, so the
        // button is hidden.
        if (surahNumber == 114) {
            btnNext.setVisibility(View.GONE);
        }
    }


    private void loadData() {

        // On the para's last surah the button offers the next para; on any earlier surah it offers
        // the next surah.
        if (surahNumber == lastSurahNumber) {
            btnNext.setText(activity.getResources().getString(R.string.next_para));
        } else {
            btnNext.setText(activity.getResources().getString(R.string.next_surah));
        }

        tvPara.setText(dbHelper.getParaNameByParaNumber(paraNumber));
        tvSurah.setText(dbHelper.getSurahNamebyId(surahNumber));

        if (!Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate))) {
            tvQuronArabic.setVisibility(View.VISIBLE);
            rvSurahDetailsTranslation.setVisibility(View.GONE);

            AsyncTask<String, String, String> asyncTaskQuranText = new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... urls) {
                    try {
                        // Both strings are emptied before the read, so a failed query leaves empty
                        // text and no spans.
                        plainQuranText = "";
                        rawQuranText = "";
                        rawQuranText = dbHelper.getArabicQuranByParaWise(surahNumber, paraNumber, Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isArabic)));
                    } catch (Exception e) {
                    }
                    return "";
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    try {
                        if (!getActivity().isFinishing() && mProgressDialog != null) {
                            mProgressDialog.dismiss();

                            // Strips the digits and the "m"/"n" markers. Offsets in the plain text
                            // therefore differ from raw offsets, and the code links the two only
                            // by counting ")" and "m" in order.
                            plainQuranText = rawQuranText.replaceAll("[0-9]", "");
                            plainQuranText = plainQuranText.replace("m", "");
                            plainQuranText = plainQuranText.replace("n", "");
                            quranSpannable = new SpannableString(plainQuranText);

                            // Spans are built only when there is text; an empty result shows an
                            // empty view.
                            if (!plainQuranText.isEmpty()) {
                                setQuranicAyatTextViewClicable();
                            }

                            ayatAdapter.notifyDataSetChanged();

                            // Posted so it runs after the new text is in the view. The bookmark
                            // scroll applies once, and later loads scroll to the top. Audio
                            // restarts only after the spans exist, so highlight offsets refer to
                            // the new text.
                            sv.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (openedFromBookmark && scrollToBookmarkPending) {
                                        if (bookmarks != null && bookmarks.size() > 0) {
                                            sv.scrollTo(0, bookmarks.get(0).getScrollPosition());
                                        }
                                        scrollToBookmarkPending = false;
                                    } else {
                                        sv.scrollTo(0, 0);
                                    }
                                    if (audioActive) {
                                        ivPlay.setImageResource(R.mipmap.icon_speaker_pause_grey);
                                        audioPlay();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            };
            // Runs on the thread pool, not the serial executor that holds audio preparation, so
            // text loading does not wait behind a blocking prepare.
            asyncTaskQuranText.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {

            tvQuronArabic.setVisibility(View.GONE);
            rvSurahDetailsTranslation.setVisibility(View.VISIBLE);
            // Read on the worker thread; the adapter's list takes the rows on the UI thread.
            final List<Ayat> loadedAyat = new ArrayList<Ayat>();

            AsyncTask<String, String, String> asyncTaskQuranTranslate = new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... urls) {
                    try {
                        loadedAyat.addAll(dbHelper.getArabicQuranByParaWiseTranslation(surahNumber, paraNumber, Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isArabic)
                        )));
                    } catch (Exception e) {

                    }
                    return "";
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    try {
                        // The rows replace the adapter's list in place on the UI thread, keeping
                        // the adapter's reference valid.
                        ayatList.clear();
                        ayatList.addAll(loadedAyat);

                        // The first argument is 0 for the Arabic script and 1 otherwise; the
                        // second is the stored translation position.
                        if (Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isArabic)))

                            ayatAdapter.changeQuranFont(0, Global.getStoredIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition)));
                        else
                            ayatAdapter.changeQuranFont(1, Global.getStoredIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition)));


                        if (!getActivity().isFinishing() && mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            ayatAdapter.notifyDataSetChanged();
                            sv.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (openedFromBookmark && scrollToBookmarkPending) {
                                        if (bookmarks != null && bookmarks.size() > 0) {
                                            sv.scrollTo(0, bookmarks.get(0).getScrollPosition());
                                        }
                                        scrollToBookmarkPending = false;
                                    } else {
                                        sv.scrollTo(0, 0);
                                    }
                                }
                            });
                            // Playback continues into the newly loaded rows only when it was
                            // active before the load.
                            if (audioActive) {
                                ivPlay.setImageResource(R.mipmap.icon_speaker_pause_grey);

                                final Handler handler = new Handler();
                                // Delays audio by two seconds in translation mode so the list can
                                // lay out first; a view destroyed meanwhile starts no players.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() != null)
                                            audioPlay();
                                    }
                                }, 2000);

                            }
                        }
                    } catch (Exception e) {
                    }
                }
            };
            asyncTaskQuranTranslate.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void getSurahNumbByPara() {
        // The database returns the para's surahs as comma-separated numbers; only the first and
        // last are kept. "2,3,4" gives 2 to 4, with 3 reached by stepping, and "1" gives 1 to 1.
        String surahNumbers = dbHelper.getSurah(paraNumber);
        if (surahNumbers.contains(",")) {
            String surahIds[] = surahNumbers.split(",");
            surahNumber = Integer.parseInt(surahIds[0]);
            lastSurahNumber = Integer.parseInt(surahIds[surahIds.length - 1]);
        } else {
            surahNumber = Integer.parseInt(surahNumbers);
            lastSurahNumber = Integer.parseInt(surahNumbers);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The players are stopped first; the position is then saved automatically whenever the
        // view is destroyed.
        clearMediaPlayer();
        markedLastPosition();
    }

    /**
     * Stops, releases and nulls both players. The null checks make repeated calls harmless, and
     * the completion listeners test for null, so a released player is not restarted. The icon goes
     * back to "play".
     */
    private void clearMediaPlayer() {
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
        ivPlay.setImageResource(R.mipmap.icon_speaker_play_grey);
    }

    private void showDialogInternetConnectivity() {
        // Shown when playback or an ayat tap happens without a network; the button only closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set title
        alertDialogBuilder.setTitle("No Internet Connection");
        // set dialog message
        alertDialogBuilder
                .setMessage("Please connect to the Internet.")
                .setCancelable(false)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * The clicked item is matched by its title. Small, medium, large and very large set 18, 22, 25
     * and 27 sp; any other item changes nothing. The size goes to both the Arabic view and the
     * adapter, and is kept in fontSize for bookmarks.
     */
    private void showPopupFont() {

        PopupMenu popup = new PopupMenu(getActivity(), ivFont);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_quran_font_size, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                int fontSizeInt;

                if (item.getTitle().equals(getString(R.string.small_font))) {
                    fontSizeInt = 18;
                    tvQuronArabic.setTextSize(18);
                } else if (item.getTitle().equals(getString(R.string.medium_font))) {
                    fontSizeInt = 22;
                    tvQuronArabic.setTextSize(22);
                } else if (item.getTitle().equals(getString(R.string.large_font))) {
                    fontSizeInt = 25;
                    tvQuronArabic.setTextSize(25);
                } else if (item.getTitle().equals(getString(R.string.very_large_font))) {
                    fontSizeInt = 27;
                    tvQuronArabic.setTextSize(27);
                } else {
                    return true;
                }

                ayatAdapter.changeFontSize(fontSizeInt);
                fontSize = fontSizeInt;
                // Data changed; call notifydatachanges.
                ayatAdapter.notifyDataSetChanged();
                return true;
            }
        });
        popup.show();
    }

    /**
     * THIS FUNCTION IS TO DISPLAY THE SETTINGS POPUP.
     */

    public void showPopupSample(View v) {

        // A new popup and new views are inflated each time the menu opens. It holds the script
        // choice, the translation boxes and a close label.
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.activity_popup, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // references for radio button

        final RadioButton rbArabic, rbIndoPak;
        rbArabic = popupView.findViewById(R.id.rbArabic);
        rbIndoPak = popupView.findViewById(R.id.rbIndoPak);

        // The stored script is shown before the listeners are attached, so opening the popup
        // changes nothing.
        if (Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isArabic)))
            rbArabic.setChecked(true);
        else
            rbIndoPak.setChecked(true);

        // This listener does the work for both radio buttons. It stores the script, resets,
        // reloads, and then sets rbIndoPak to the opposite state. Tapping IndoPak unchecks
        // rbArabic, which runs this with false. The following rbIndoPak.setChecked(true) changes
        // nothing, so no listener fires again.
        rbArabic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (isChecked == true) {
                        Global.storeBooleanValue(getActivity(), getActivity().getResources().getString(R.string.isArabic), true);
                        resetAllVaues();
                        clearMediaPlayer();

                    } else {
                        Global.storeBooleanValue(getActivity(), getActivity().getResources().getString(R.string.isArabic), false);
                        resetAllVaues();
                        clearMediaPlayer();

                    }
                    loadData();
                    if (isChecked)
                        rbIndoPak.setChecked(false);
                    else
                        rbIndoPak.setChecked(true);

                } catch (Exception e) {

                }
            }
        });

        rbIndoPak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only flips rbArabic; that change fires rbArabic's listener, which stores and
                // reloads.
                if (isChecked)
                    rbArabic.setChecked(false);
                else
                    rbArabic.setChecked(true);
            }
        });


        TextView tvClose = popupView.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // The array is refilled on every open, so it always refers to the boxes of the popup now
        // showing.
        setReferencesCheckBoxes(popupView);

        // The stored position indexes the array directly, so it must be in the range 0 to 19.
        if (Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate))) {
            int checkedPosition = Global.getStoredIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition));
            CheckBox checkBox = checkBoxes[checkedPosition];
            if (checkBox != null)
                checkBox.setChecked(true);
        }

        // A touch outside the popup also closes it.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        //Show the popup window.
        popupWindow.showAsDropDown(v);
    }

    /**
     * Fills all 20 slots in a fixed order. A box's array index is what the click listener stores
     * as the translation position and what the adapter later receives, so the order here decides
     * which translation each position means.
     */
    private void setReferencesCheckBoxes(View view) {

        checkBoxes[0] = view.findViewById(R.id.cbYousufAli);
        checkBoxes[0].setOnClickListener(mListener);
        checkBoxes[1] = view.findViewById(R.id.cbShakir);
        checkBoxes[1].setOnClickListener(mListener);
        checkBoxes[2] = view.findViewById(R.id.cbPickthall);
        checkBoxes[2].setOnClickListener(mListener);
        checkBoxes[3] = view.findViewById(R.id.cbArberry);
        checkBoxes[3].setOnClickListener(mListener);
        checkBoxes[4] = view.findViewById(R.id.cbJalandhry);
        checkBoxes[4].setOnClickListener(mListener);
        checkBoxes[5] = view.findViewById(R.id.cbKanzulIman);
        checkBoxes[5].setOnClickListener(mListener);
        checkBoxes[6] = view.findViewById(R.id.cbIrfanUlQuran);
        checkBoxes[6].setOnClickListener(mListener);

        checkBoxes[7] = view.findViewById(R.id.cbMuhammadIbnRasoul);
        checkBoxes[7].setOnClickListener(mListener);
        checkBoxes[8] = view.findViewById(R.id.cbBubenheim);
        checkBoxes[8].setOnClickListener(mListener);
        checkBoxes[9] = view.findViewById(R.id.cbZaidan);
        checkBoxes[9].setOnClickListener(mListener);
        checkBoxes[10] = view.findViewById(R.id.cbMakarem);
        checkBoxes[10].setOnClickListener(mListener);

        checkBoxes[11] = view.findViewById(R.id.cbAnsarian);
        checkBoxes[11].setOnClickListener(mListener);
        checkBoxes[12] = view.findViewById(R.id.cbGhomshei);
        checkBoxes[12].setOnClickListener(mListener);
        checkBoxes[13] = view.findViewById(R.id.cbKuliev);
        checkBoxes[13].setOnClickListener(mListener);
        checkBoxes[14] = view.findViewById(R.id.cbOsmanov);
        checkBoxes[14].setOnClickListener(mListener);

        checkBoxes[15] = view.findViewById(R.id.cbPorokhova);
        checkBoxes[15].setOnClickListener(mListener);
        checkBoxes[16] = view.findViewById(R.id.cbCortes);
        checkBoxes[16].setOnClickListener(mListener);
        checkBoxes[17] = view.findViewById(R.id.cbOzturk);
        checkBoxes[17].setOnClickListener(mListener);
        checkBoxes[18] = view.findViewById(R.id.cbElhayek);
        checkBoxes[18].setOnClickListener(mListener);

        checkBoxes[19] = view.findViewById(R.id.cbPiccardo);
        checkBoxes[19].setOnClickListener(mListener);
    }
}
