/*
 * Shows one page of a surah, meaning the part of it inside one para, in one of two modes chosen by
 * a stored preference. Arabic-only mode shows clickable spannable text in a scroll view, and
 * translation mode shows a RecyclerView list. Each page is read from DataBaseHelper on a
 * background AsyncTask and drawn on the UI thread. Ayat audio is streamed ayat by ayat through two
 * MediaPlayers that take turns: one plays while the other prepares the next ayat. Their loaders
 * share the cursors highlightOffset, audioParsePos, pageAyatIndex, firstTrackPending and
 * continueFromPosition, so the order of calls matters. Leaving the view or tapping the bookmark
 * icon saves the current surah, para, scroll and display settings as the last read position.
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
import android.view.ViewGroup;
import android.view.WindowManager;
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

/**
 * The fragment reads its surah from the arguments, or restores its surah, para and scroll from the
 * first stored bookmark row when started with the "bookmark" key. Fresh objects are built in
 * onCreateView, and playback is stopped and the position saved in onDestroyView.
 */
public class SurahDetailsFragment extends Fragment {
    // Views declaration
    TextView quranTextView, bismillahView, paraNameView, surahNameView;
    /**
     * Besides moving on, the button's label is state: loadNext compares it with the next_para
     * string to choose between the next para and the next surah.
     */
    Button nextButton;
    ImageView fontImage, menuImage, playImage, bookmarkImage;
    Activity activity;
    /**
     * Rows read with key 185; only element 0 is used, for the surah, para range, font and scroll
     * restored from a bookmark.
     */
    List<QuranBookmarked> bookmarkedList;
    ScrollView scrollView;
    RecyclerView ayatRecyclerView;
    AllAyatAdapter ayatAdapter;
    List<Ayat> ayatList;
    /**
     * Stays -1 until set from the arguments, from a bookmark row or by loadNext moving to the next
     * surah.
     */
    int surahNo = -1;
    /**
     * paraNo is the para of the page on screen and lastParaNo the last para the surah spans; when
     * they are equal the next button moves to the next surah.
     */
    int paraNo = -1;
    int lastParaNo = -1;
    /**
     * Updated by the list's scroll listener; the menu popup opens only while this is
     * SCROLL_STATE_IDLE.
     */
    int scrollState = 0;
    /**
     * First visible list item, saved into the bookmark as the RecyclerView position.
     */
    int firstVisiblePosition = 0;
    /**
     * Starts at 22 to match the medium text size set on the views; changed only by the font menu
     * and saved with the bookmark.
     */
    int fontSize = 22;
    String surahNameEnglish = "";

    DataBaseHelper dataBaseHelper;
    /**
     * Built over quranPlainText, so its offsets are plain-text offsets; it carries one clickable
     * span per ayat plus the highlight background spans.
     */
    Spannable spannableQuran;
    /**
     * The two players alternate: when one finishes, the other, already prepared with the next
     * ayat, is started, and the finished one is recreated and loaded with the ayat after that.
     */
    private MediaPlayer mpAyatWise;
    private MediaPlayer mpAyatWisePreLoad;
    /**
     * Page text as read from the database; the code treats the digits between each "m" and the
     * following "n" as an ayat number, and audioParsePos walks these markers.
     */
    String rawQuranText = "";
    /**
     * -1 means nothing is highlighted yet; otherwise it is the plain-text start of the highlighted
     * ayat.
     */
    int previousHighlightOffset = -1;
    /**
     * rawQuranText with all digits and the "m" and "n" markers removed; each ayat is taken to end
     * at the next ")" in this text.
     */
    String quranPlainText = "";
    /**
     * When true, a newly loaded page starts its audio by itself, which is how playback carries on
     * into the next para or surah.
     */
    boolean autoPlay = false;
    ProgressDialog progressDialog;
    boolean openedFromBookmark = false;
    /**
     * Makes the bookmark's scroll position apply to the first load only; every later load scrolls
     * to the top.
     */
    boolean restoreScrollPending = true;
    // Runs the delayed start of a translation page; clearMediaPlayer drops a start still waiting.
    Handler autoPlayHandler = new Handler();

    /**
     * A "surah" argument also carries the English surah name; a "bookmark" argument only sets a
     * flag, and the surah is filled in later in setReferences.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("surah")) {
                surahNo = getArguments().getInt("surah");
                surahNameEnglish = getArguments().getString("SurahNameEnglish");
            } else if (getArguments().containsKey("para")) {
                surahNo = getArguments().getInt("para");
                surahNameEnglish = getArguments().getString("SurahNameEnglish");
            } else if (getArguments().containsKey("bookmark")) {
                openedFromBookmark = true;
            }
        }
    }

    /**
     * setDeclarationCollections must run before setReferences, because the latter uses
     * dataBaseHelper, bookmarkedList and ayatList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_surah_details, container, false);
        setDeclarationCollections();
        // setting the View's references
        setReferences(v);
        return v;
    }

    /**
     * Stops both players first, then saves the position, so leaving the screen always records
     * where the reader was.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearMediaPlayer();
        markedLastPosition();
    }

    public void setDeclarationCollections() {
        // Declarations and initialisation
        activity = getActivity();
        // Creates the helper and the empty ayat list that the adapter shares; ayatList is later
        // cleared and refilled in place, never replaced.
        dataBaseHelper = new DataBaseHelper(getActivity());
        ayatList = new ArrayList<>();
        autoPlay = false;
        bookmarkedList = new ArrayList<QuranBookmarked>();
        bookmarkedList.addAll(dataBaseHelper.getAllQuranBookmarked(185));
    }

    public void setReferences(View v) {
        // One dialog is shared by both loaders in loadData; each shows it only when it is not
        // already showing.
        progressDialog = Global.getProgessDialog(getActivity(), "Loading..");
        scrollView = v.findViewById(R.id.sv);
        bismillahView = v.findViewById(R.id.tvBismillah);
        quranTextView = v.findViewById(R.id.tvArabicQuran);
        // The same Arabic face is used for the text view and handed to the list adapter.
        Typeface face=Typeface.createFromAsset(getActivity().getAssets(), "fonts/d2.otf");

        Typeface faceTranslation = Typeface
                .createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        quranTextView.setTypeface(face);
        // Matches the default fontSize of 22; a bookmark restore overrides it after loadData.
        quranTextView.setTextSize(22);
        surahNameView = v.findViewById(R.id.tvSurah);
        paraNameView = v.findViewById(R.id.tvPara);
        // Tapping the para or surah title goes back, the same as the system back button.
        paraNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        surahNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        menuImage = v.findViewById(R.id.ivMenu);
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception while opening the menu is ignored, and a tap during a scroll
                    // does nothing.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE)
                        showPopupSample(menuImage);
                } catch (Exception e) {
                }
            }
        });
        fontImage = v.findViewById(R.id.ivFont);
        fontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupFont();
            }
        });
        nextButton = v.findViewById(R.id.btnNext);
        playImage = v.findViewById(R.id.ivPlay);
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play button has three cases: resume a paused player, pause a playing one, or
                // start again from the page's first ayat; mpAyatWise is checked before
                // mpAyatWisePreLoad.
                if (Global.isNetworkAvailable(getActivity())) {
                    // A player counts as paused mid-ayat only when it is not playing and its
                    // position is past 1 ms; a freshly prepared player at 0 does not count.
                    Boolean isPausedInMiddle = mpAyatWise != null && (!mpAyatWise.isPlaying() && mpAyatWise.getCurrentPosition() > 1);
                    if (isPausedInMiddle) {
                        mpAyatWise.start();
                        playImage.setImageResource(R.mipmap.icon_speaker_pause_grey);
                        autoPlay = true;
                    } else if (mpAyatWise != null && mpAyatWise.isPlaying()) {
                        mpAyatWise.pause();
                        playImage.setImageResource(R.mipmap.icon_speaker_play_grey);
                        autoPlay = false;
                    } else {
                        Boolean isPausedInMiddlePreLoad = mpAyatWisePreLoad != null && (!mpAyatWisePreLoad.isPlaying() && mpAyatWisePreLoad.getCurrentPosition() > 1);
                        if (isPausedInMiddlePreLoad) {
                            mpAyatWisePreLoad.start();
                            playImage.setImageResource(R.mipmap.icon_speaker_pause_grey);
                            autoPlay = true;
                        } else if (mpAyatWisePreLoad != null && mpAyatWisePreLoad.isPlaying()) {
                            mpAyatWisePreLoad.pause();
                            playImage.setImageResource(R.mipmap.icon_speaker_play_grey);
                            autoPlay = false;
                        } else {
                            // Fresh start: the cursors are reset while the loaded page text is
                            // kept, and both players are loaded from the first ayat, the first
                            // starting as soon as it is prepared.
                            playImage.setImageResource(R.mipmap.icon_speaker_pause_grey);
                            autoPlay = true;
                            resetAllVauesWithoutStrings();
                            pageAyatIndex = 0;
                            audioPlay();
                        }
                    }
                } else
                    showDialogInternetConnectivity();
            }
        });
        bookmarkImage = v.findViewById(R.id.ivQuranBookMark);
        bookmarkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the same record that onDestroyView writes, on demand.
                markedLastPosition();
                Toast.makeText(getActivity(), "Marked Last Read Position successfully", Toast.LENGTH_SHORT).show();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cursors are reset and the players released before loadNext, so the new page
                // starts from its first ayat with no old audio still playing.
                resetAllVaues();
                clearMediaPlayer();
                loadNext();
            }
        });
        // Kept final so the scroll listener can read the first visible position from it.
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        ayatRecyclerView = v.findViewById(R.id.rvSurahDetailsTranslation);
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
        // Called when a list item is tapped in translation mode; tapping the ayat already at
        // pageAyatIndex is ignored unless it is item 0.
        IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {
                if (pageAyatIndex != position || position == 0) {
                    clearMediaPlayer();
                    // firstTrackPending makes player1's loader start its track at once, and
                    // continueFromPosition false keeps the shared cursors where they are set here.
                    firstTrackPending = true;
                    continueFromPosition = false;
                    autoPlay = true;
                    playImage.setImageResource(R.mipmap.icon_speaker_pause_grey);
                    pageAyatIndex = position;
                    // In translation mode highlightOffset is a list index, read by
                    // getAudioPathFromAyat for the ayat number and advanced by
                    // nextAyatHighlighted.
                    highlightOffset = position;
                    audioPlay();
                }
            }
        };
        // The adapter gets the shared ayatList, so loadData's clear and addAll followed by
        // notifyDataSetChanged update the list on screen.
        ayatAdapter = new AllAyatAdapter(getActivity(), ayatList, iItemClickedPosition, face, 22, faceTranslation, Global.getStoredIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition)), getActivity());
        ayatRecyclerView.setAdapter(ayatAdapter);
        // Restores the last read surah and para when opened from a bookmark
        if(openedFromBookmark&&bookmarkedList!=null&&bookmarkedList.size()>0)
        {
            surahNo=bookmarkedList.get(0).getSoratNo();
            paraNo=bookmarkedList.get(0).getStartCounter();
            lastParaNo=bookmarkedList.get(0).getEndCounter();
            surahNameEnglish=bookmarkedList.get(0).getSurahNameEnglish();
            loadData();
            quranTextView.setTextSize(bookmarkedList.get(0).getFont());
        }
        else {
            // Otherwise the para range is looked up from the surah number before the first page
            // loads.
            getParaNumbBySurah();
            loadData();
        }
        // Surah 9 is shown without the bismillah; the next button is hidden on surah 114 because
        // no surah follows it.
        if (surahNo != 9) {
            bismillahView.setVisibility(View.VISIBLE);
        } else
            bismillahView.setVisibility(View.GONE);
        if (surahNo == 114)
            nextButton.setVisibility(View.GONE);
    }

    /**
     * Builds a bookmark from the current state and stores it under key 185, which
     * setDeclarationCollections reads back.
     */
    private void markedLastPosition() {
        QuranBookmarked quranBookmarked = new QuranBookmarked();
        quranBookmarked.setSoratNo(surahNo);
        quranBookmarked.setStartCounter(paraNo);
        quranBookmarked.setEndCounter(lastParaNo);
        quranBookmarked.setScrollPosition(scrollView.getScrollY());
        quranBookmarked.setRvPosition(firstVisiblePosition);
        // whichWise 0 means the Arabic script preference was on, 1 means it was off.
        if (Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isArabic)))
            quranBookmarked.setWhichWise(0);
        else
            quranBookmarked.setWhichWise(1);
        // Translation 0 means no translation, so a chosen translation is stored as its index plus
        // one; index 0 is stored as 1 and index 3 as 4.
        if (!Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate)))
            quranBookmarked.setTranslation(0);
        else
            quranBookmarked.setTranslation(Global.getStoredIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition)) + 1);

        quranBookmarked.setExtra(185);
        quranBookmarked.setFont(fontSize);
        quranBookmarked.setSurahName(surahNameView.getText().toString());
        quranBookmarked.setParaName(paraNameView.getText().toString());
        quranBookmarked.setSurahNameEnglish(surahNameEnglish);
        dataBaseHelper.addQuranBookMared(quranBookmarked, 185);
    }

    /**
     * Clickable ayat span: highlights the tapped ayat and starts playback from it.
     */
    public class myClickableSpan extends ClickableSpan {

        /**
         * 0-based position of this ayat within the page, as numbered by the loop in
         * setQuranicAyatTextViewClicable.
         */
        int ayatIndex = 0;

        private myClickableSpan(int index) {
            ayatIndex = index;
        }

        /**
         * A tap highlights the tapped ayat, points the audio cursor at its number in rawQuranText,
         * and restarts playback from it.
         */
        @Override
        public void onClick(View widget) {
            // getting Surrounding text on click
            if (Global.isNetworkAvailable(getActivity())) {
                Spanned s = (Spanned) ((TextView) widget).getText();
                removePreviousHighlighted(previousHighlightOffset);
                // The span's own start and end from the shown text give the ayat's bounds for the
                // yellow highlight.
                spannableQuran.setSpan(new BackgroundColorSpan(Color.YELLOW), s.getSpanStart(this), s.getSpanEnd(this), 0);
                quranTextView.setText(spannableQuran);
                // Both offsets are set to the ayat start: the next load highlights from here, and
                // the following removal clears from here.
                highlightOffset = s.getSpanStart(this);
                previousHighlightOffset = s.getSpanStart(this);
                pageAyatIndex = ayatIndex;
                // Walks past ayatIndex+1 "m" markers so audioParsePos sits just after the tapped
                // ayat's marker; for ayatIndex 2 the loop runs three times and stops after the
                // third "m".
                audioParsePos = 0;
                for (int i = 0; i < ayatIndex + 1; i++) {
                    audioParsePos = rawQuranText.indexOf("m", audioParsePos) + 1;
                }
                clearMediaPlayer();
                firstTrackPending = true;
                // With continueFromPosition false, the next getAudioPathFromAyat reads the ayat at
                // audioParsePos as it stands instead of first moving to the next marker.
                continueFromPosition = false;
                autoPlay = true;
                playImage.setImageResource(R.mipmap.icon_speaker_pause_grey);
                audioPlay();
            } else
                showDialogInternetConnectivity();
        }

        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            // Keeps ayat text black with no underline, so the clickable spans look like plain
            // text.
            super.updateDrawState(ds);
            ds.setColor(getActivity().getResources().getColor(R.color.black));
            ds.setUnderlineText(false); // set to false to remove underline
        }
    }

    /**
     * Covers the old highlight, from index up to and including the next ")", with a transparent
     * background span; -1 means there is nothing to clear, and a range outside the text is
     * ignored.
     */
    private void removePreviousHighlighted(int index) {
        try {
            if (previousHighlightOffset != -1) {
                int previousHighlightedEndOffset = quranPlainText.indexOf(")", index);
                spannableQuran.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), index, previousHighlightedEndOffset + 1, 0);
                quranTextView.setText(spannableQuran);
            }
        } catch (IndexOutOfBoundsException ex) {
        }
    }

    /**
     * Arabic mode: plain-text offset where the next highlight starts. Translation mode: index of
     * the next list item to highlight.
     */
    int highlightOffset = 0;
    /**
     * Character position in rawQuranText: after getAudioPathFromAyat it rests on the "n" that
     * closes the ayat just read.
     */
    int audioParsePos = 0;
    /**
     * Only the first track after a reset starts itself; every later track is started by the other
     * player's completion listener.
     */
    boolean firstTrackPending = true;
    /**
     * 0-based index of the ayat now playing; the completion listeners compare it with
     * getCountAyatOfPage to detect the page's end.
     */
    int pageAyatIndex = 0;
    /**
     * One-shot flag: when false, the next path lookup uses audioParsePos as is and then sets the
     * flag back to true.
     */
    boolean continueFromPosition = true;

    /**
     * Cuts the plain text into count+1 clickable spans, each running from highlightOffset through
     * the next ")"; if the first ")" is at offset 40, span 0 covers 0 to 41 and span 1 starts at
     * 41.
     */
    private void setQuranicAyatTextViewClicable() {
        int count = getCountAyatOfPage();
        for (int i = 0; i <= count; i++) {
            int highlightedEndOffset = quranPlainText.indexOf(")", highlightOffset);
            int index = highlightedEndOffset + 1;
            spannableQuran.setSpan(new myClickableSpan(i), highlightOffset, index, 0);
            highlightOffset = index;
        }
        quranTextView.setText(spannableQuran);
        // LinkMovementMethod is what passes taps on to the ClickableSpans.
        quranTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // highlightOffset was used as a scratch cursor here and is shared with highlighting, so it
        // goes back to the page start.
        highlightOffset = 0;
    }

    /**
     * Arabic-only mode returns the last ayat number minus the first ayat number on the page, not
     * the number of ayats. For ayats 8 to 14 this gives 6, which callers treat as the index of the
     * last ayat. Translation mode returns the last index of the list in the same way.
     */
    private int getCountAyatOfPage() {
        int count = 0;
        if (!Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate))) {
            if (!rawQuranText.isEmpty()) {
                // The first ayat number lies between the first "m" and the first "n", and the last
                // between the last "m" and the last "n".
                int firstAyatNoEnd = rawQuranText.indexOf("n");
                int firstAyatNoStart = rawQuranText.indexOf("m") + 1;
                String ayatStartNo = rawQuranText.substring(firstAyatNoStart, firstAyatNoEnd);
                int lastAyatNoEnd = rawQuranText.lastIndexOf("n");
                int lastAyatNoStart = rawQuranText.lastIndexOf("m") + 1;
                String ayatEndNo = rawQuranText.substring(lastAyatNoStart, lastAyatNoEnd);
                count = Integer.parseInt(ayatEndNo) - Integer.parseInt(ayatStartNo);
            }
        } else
            count = ayatList.size() - 1;
        return count;
    }


    /**
     * Returns a six-digit name made of the surah and ayat numbers, each padded to three digits;
     * surah 2, ayat 15 gives "002015".
     */
    private String getAudioPathFromAyat() {
        if (!Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate))) {
            int ayatNoEnd = 0;
            // Moves audioParsePos just past the next "m" unless a tap has already placed it there,
            // in which case only the flag is reset.
            if (continueFromPosition)
                audioParsePos = rawQuranText.indexOf("m", audioParsePos) + 1;
            else
                continueFromPosition = true;
            ayatNoEnd = rawQuranText.indexOf("n", audioParsePos);
            // The ayat number is the digits between that "m" and the next "n"; if none are left
            // the text does not parse and the caller cancels its load.
            String ayatDigits = rawQuranText.substring(audioParsePos, ayatNoEnd);
            int ayatPadding = 3 - ayatDigits.length();
            int ayatNo = Integer.parseInt(ayatDigits);
            // "001".substring(0, padding) supplies the leading zeros: for "7" the padding is 2,
            // giving "00" + 7 = "007"; for "115" the padding is 0, giving "115".
            String ayatNoPath = "001".substring(0, ayatPadding) + ayatNo;
            int surahPadding = 3 - String.valueOf(surahNo).length();
            String surahPath = "001".substring(0, surahPadding) + surahNo;
            // Leaving the cursor on the "n" makes the next lookup find the following ayat's "m".
            audioParsePos = ayatNoEnd;
            return surahPath + ayatNoPath;
        } else {
            // Translation mode takes the ayat number from the list item at highlightOffset, so the
            // list index has to be advanced in step with the audio.
            String ayatDigits = String.valueOf(ayatList.get(highlightOffset).getAyatNo());
            int ayatPadding = 3 - ayatDigits.length();
            int ayatNo = Integer.parseInt(ayatDigits);
            String ayatNoPath = "001".substring(0, ayatPadding) + ayatNo;
            int surahPadding = 3 - String.valueOf(surahNo).length();
            String surahPath = "001".substring(0, surahPadding) + surahNo;
            return surahPath + ayatNoPath;
        }
    }

    /**
     * The database gives either one para number or a range joined by "-"; the range's first and
     * last parts become paraNo and lastParaNo, so "3-5" gives 3 and 5.
     */
    private void getParaNumbBySurah() {
        String paraNumber = dataBaseHelper.getParaNumber(surahNo);
        if (paraNumber.contains("-")) {
            String number[] = dataBaseHelper.getParaNumber(surahNo).split("-");
            paraNo = Integer.parseInt(number[0]);
            lastParaNo = Integer.parseInt(number[number.length - 1]);
        } else {
            paraNo = Integer.parseInt(paraNumber);
            lastParaNo = Integer.parseInt(paraNumber);
        }
    }

    /**
     * Sets the titles and the next-button label, then loads the current page in whichever mode the
     * isTranslate preference selects; both loaders scroll and may resume audio when done.
     */
    private void loadData() {
        // When the page is the surah's last para the button offers the next surah, otherwise the
        // next para; loadNext relies on this label.
        if (paraNo == lastParaNo)
            nextButton.setText(activity.getResources().getString(R.string.next_surah));
        else
            nextButton.setText(activity.getResources().getString(R.string.next_para));
        paraNameView.setText(dataBaseHelper.getParaNameByParaNumber(paraNo));
        surahNameView.setText(dataBaseHelper.getSurahNamebyId(surahNo));
        if (!Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate))) {
            quranTextView.setVisibility(View.VISIBLE);
            ayatRecyclerView.setVisibility(View.GONE);
            new AsyncTask<String, String, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (progressDialog != null && !progressDialog.isShowing())
                        progressDialog.show();
                }

                @Override
                protected String doInBackground(String... strings) {
                    try {
                        // The strings are cleared before the read, so a failed read leaves an
                        // empty page instead of the previous one.
                        quranPlainText = "";
                        rawQuranText = "";
                        rawQuranText = dataBaseHelper.getArabicQuranByParaWise(surahNo, paraNo, Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isArabic)));
                    } catch (Exception ex) {
                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {
                        // Nothing is drawn if the activity is finishing, and any exception while
                        // drawing is ignored.
                        if (!getActivity().isFinishing()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                // Digits and markers are stripped for display, so plain-text
                                // offsets differ from raw offsets; this is why highlightOffset and
                                // audioParsePos are kept apart.
                                quranPlainText = rawQuranText.replaceAll("[0-9]", "");
                                quranPlainText = quranPlainText.replace("m", "");
                                quranPlainText = quranPlainText.replace("n", "");
                                spannableQuran = new SpannableString(quranPlainText);
                                // Spans are only built when there is text, because the span loop
                                // searches for ")".
                                if (!quranPlainText.isEmpty())
                                    setQuranicAyatTextViewClicable();
                                ayatAdapter.notifyDataSetChanged();
                                // Posted so the scroll runs after the new text has been laid out.
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (openedFromBookmark&&restoreScrollPending) {
                                            if(bookmarkedList!=null&&bookmarkedList.size()>0)
                                            {
                                                scrollView.scrollTo(0, bookmarkedList.get(0).getScrollPosition());
                                            }
                                            restoreScrollPending = false;
                                        } else
                                            scrollView.scrollTo(0, 0);
                                        // autoPlay survives the next-button path, since
                                        // resetAllVaues and clearMediaPlayer leave it as it is; a
                                        // page reached when the last ayat finishes therefore plays
                                        // on from its first ayat.
                                        if (autoPlay) {
                                            playImage.setImageResource(R.mipmap.icon_speaker_pause_grey);
                                            audioPlay();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            quranTextView.setVisibility(View.GONE);
            ayatRecyclerView.setVisibility(View.VISIBLE);
            new AsyncTask<String, String, String>() {
                // The page is read here and handed to the adapter's list on the UI thread.
                List<Ayat> pageAyat = new ArrayList<>();

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (progressDialog != null && !progressDialog.isShowing())
                        progressDialog.show();
                }

                @Override
                protected String doInBackground(String... strings) {
                    try {
                        pageAyat = dataBaseHelper.getArabicQuranByParaWiseTranslation(surahNo, paraNo, Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isArabic)));
                    } catch (Exception ex) {
                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {
                        // The shared list is refilled here on the UI thread, never from the
                        // background thread.
                        ayatList.clear();
                        ayatList.addAll(pageAyat);
                        // Mode 0 is passed when the Arabic script preference is on and 1
                        // otherwise, along with the stored translation index.
                        if (Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isArabic)))
                            ayatAdapter.changeQuranFont(0, Global.getStoredIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition)));
                        else
                            ayatAdapter.changeQuranFont(1, Global.getStoredIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition)));

                        if (!getActivity().isFinishing()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                ayatAdapter.notifyDataSetChanged();
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (openedFromBookmark&&restoreScrollPending) {
                                            if(bookmarkedList!=null&&bookmarkedList.size()>0)
                                            {
                                                scrollView.scrollTo(0, bookmarkedList.get(0).getScrollPosition());
                                            }
                                            restoreScrollPending = false;
                                        } else
                                            scrollView.scrollTo(0, 0);
                                    }
                                });
                                // In this mode a resumed page starts its audio 2000 ms after the
                                // list is updated, through autoPlayHandler.
                                if (autoPlay) {

                                    playImage.setImageResource(R.mipmap.icon_speaker_pause_grey);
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
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * player1 must run before player2: each load takes its ayat from the shared audioParsePos
     * (or highlightOffset) as it is asked for, so player1 gets the current ayat and player2 the
     * next one.
     */
    private void audioPlay() {
        // Loads both players in turn, the current ayat first and then the next.
        player1();
        player2();
    }

    /**
     * Creates mpAyatWise on first use. When it finishes it releases itself; at the page's last
     * ayat it clicks the next button if that is shown, otherwise it advances pageAyatIndex, starts
     * the preloaded player and reloads itself with the ayat after that.
     */
    private void player1() {

        if (mpAyatWise == null) {
            mpAyatWise = new MediaPlayer();
            mpAyatWise.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mpAyatWise.release();
                    mpAyatWise = null;
                    int count = getCountAyatOfPage();
                    // With a count of 6, the track at pageAyatIndex 6 ends the page; at 5, the
                    // index becomes 6 and the other player starts.
                    if (pageAyatIndex >= count) {// pageAyatIndex is surah's current ayat number to find whether all ayats finished or not
                        if (nextButton.getVisibility() == View.VISIBLE)
                            nextButton.performClick();
                        return;
                    }
                    if (pageAyatIndex < count) {
                        pageAyatIndex = pageAyatIndex + 1;
                        // If the other player has been released, nothing further plays.
                        if (mpAyatWisePreLoad != null) {
                            mpAyatWisePreLoad.start();
                            player1();
                        }
                    }
                }
            });
        }
        loadNewAssetForPlayer1();
    }

    /**
     * onPreExecute runs on the UI thread in call order and moves the shared cursors; the network
     * prepare happens on a pool thread.
     */
    private void loadNewAssetForPlayer1() {
        new AsyncTask<String, Void, String>() {
            // The player and its ayat are taken on the UI thread, in call order; a player released
            // meanwhile fails here instead of loading into the one that replaced it.
            final MediaPlayer player = mpAyatWise;
            String ayatPath;

            @Override
            protected String doInBackground(String... strings) {
                try {
                    // The ayat is streamed over the network from a path ending in the six-digit
                    // name.
                    player.setDataSource("http://hamariweb.com/quran/aba/ar/" + ayatPath + ".mp3");
                    player.prepare();
                    // Only the first track after a reset starts here; firstTrackPending is cleared
                    // so that later loads only prepare.
                    if (firstTrackPending) {
                        player.start();
                        firstTrackPending = false;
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
                // Loads after the first one highlight the ayat at highlightOffset, which is the
                // one playing now, because each load fetches audio one ayat ahead.
                if (!firstTrackPending)
                    nextAyatHighlighted();
                try {
                    ayatPath = getAudioPathFromAyat();
                } catch (Exception e) {
                    // No ayat follows the page's last one: nothing is loaded.
                    cancel(false);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Highlights the ayat at highlightOffset, clears the previous highlight, scrolls it into view
     * and moves highlightOffset to the next ayat.
     */
    private void nextAyatHighlighted() {
        if (!Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate))) {
            if (spannableQuran != null) {
                // Arabic mode: the ayat runs from highlightOffset through the next ")".
                int highlightedEndOffset = quranPlainText.indexOf(")", highlightOffset);
                int index = highlightedEndOffset + 1;
                removePreviousHighlighted(previousHighlightOffset);
                spannableQuran.setSpan(new BackgroundColorSpan(Color.YELLOW), highlightOffset, index, 0);
                quranTextView.setText(spannableQuran);
                // this is used to scroll to next highlighted item after end of its previous text's end offset.
                final int lineIndex = quranTextView.getLayout().getLineForOffset(highlightOffset);
                previousHighlightOffset = highlightOffset;
                highlightOffset = index;
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineTop = quranTextView.getLayout().getLineTop(lineIndex);
                        scrollView.scrollTo(0, lineTop);
                    }
                });
            }
        } else {
            /* used for removing previous highlight background of item from list pre/previous selected item in main list*/
            removeHighlightedForTranslation(highlightOffset);
            ayatAdapter.notifyDataSetChanged();
            ayatRecyclerView.scrollToPosition(highlightOffset);
            highlightOffset = highlightOffset + 1;
        }
    }

    /**
     * Marks only the item at index as selected and clears every other; an index past the end
     * leaves nothing selected.
     */
    private void removeHighlightedForTranslation(int index) {
        if (ayatList != null && ayatList.size() > 0) {
            for (int i = 0; i < ayatList.size(); i++) {
                Ayat ayat = ayatList.get(i);
                if (i == index)
                    ayat.setSelected(true);
                else
                    ayat.setSelected(false);
            }
        }
    }

    /**
     * The mirror of player1 for mpAyatWisePreLoad: on completion it advances the index, starts
     * mpAyatWise and reloads itself one ayat further on.
     */
    private void player2() {
        if (mpAyatWisePreLoad == null) {
            mpAyatWisePreLoad = new MediaPlayer();
            mpAyatWisePreLoad.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mpAyatWisePreLoad.release();
                    mpAyatWisePreLoad = null;
                    int count = getCountAyatOfPage();
                    if (pageAyatIndex >= count) {
                        if (nextButton.getVisibility() == View.VISIBLE)
                            nextButton.performClick();
                        return;
                    }
                    if (pageAyatIndex < count) {
                        pageAyatIndex = pageAyatIndex + 1;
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
     * Unlike player1's loader, this one always highlights and never starts its own track; it only
     * prepares so that the other player's completion can start it.
     */
    private void loadNewAssetForPlayer2() {

        new AsyncTask<String, Void, String>() {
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
            protected void onPostExecute(String s) {
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                nextAyatHighlighted();
                try {
                    ayatPath = getAudioPathFromAyat();
                } catch (Exception e) {
                    cancel(false);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadNext() {
        // The label set in loadData decides which case runs.
        if (nextButton.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.next_para))) {
            // A para step happens only while more paras of this surah remain; continuing paras
            // never show the bismillah.
            if (paraNo < lastParaNo) {
                bismillahView.setVisibility(View.GONE);
                paraNo++;
                loadData();
            }
        } else {
            // A surah step looks up the new surah's para range before loading, so the first page
            // is its first para.
            surahNo = surahNo + 1;
            if (surahNo != 9)
                bismillahView.setVisibility(View.VISIBLE);
            else
                bismillahView.setVisibility(View.GONE);
            getParaNumbBySurah();
            loadData();
        }
        if (surahNo == 114)
            nextButton.setVisibility(View.GONE);
    }

    /**
     * Full reset for a new page: the text is cleared as well, so stale offsets cannot be used
     * against the next page.
     */
    private void resetAllVaues() {
        previousHighlightOffset = -1;
        pageAyatIndex = 0;
        highlightOffset = 0;
        audioParsePos = 0;
        quranPlainText = "";
        rawQuranText = "";
        firstTrackPending = true;
        continueFromPosition = true;
    }

    /**
     * Reset for restarting playback on the same page: the loaded text and the highlight state are
     * kept.
     */
    private void resetAllVauesWithoutStrings() {
        pageAyatIndex = 0;
        highlightOffset = 0;
        audioParsePos = 0;
        firstTrackPending = true;
        continueFromPosition = true;
    }

    /**
     * Releases both players, drops a delayed start still waiting, and sets the icon back to play.
     * The players are set to null so that player1 and player2 create new ones.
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
        playImage.setImageResource(R.mipmap.icon_speaker_play_grey);
    }

    /**
     * Shows the script and translation menu below the anchor; every choice stores a preference,
     * stops the audio and reloads the page.
     */
    public void showPopupSample(View anchorView) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.activity_popup, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        final RadioButton rbArabic = popupView.findViewById(R.id.rbArabic);
        final RadioButton rbIndoPak = popupView.findViewById(R.id.rbIndoPak);
        // The stored script is checked before the listeners are set, so opening the menu reloads
        // nothing.
        if (Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isArabic)))
            rbArabic.setChecked(true);
        else
            rbIndoPak.setChecked(true);
        // The Arabic button's listener does the reload for both buttons: checking IndoPak unchecks
        // Arabic, which runs this listener with false, and the final setChecked on IndoPak changes
        // nothing.
        rbArabic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    if (b) {
                        Global.storeBooleanValue(getActivity(), getActivity().getResources().getString(R.string.isArabic), true);
                        resetAllVaues();
                        clearMediaPlayer();
                    } else {
                        Global.storeBooleanValue(getActivity(), getActivity().getResources().getString(R.string.isArabic), false);
                        resetAllVaues();
                        clearMediaPlayer();
                    }
                    loadData();
                    rbIndoPak.setChecked(!b);
                } catch (Exception ex) {

                }
            }
        });
        rbIndoPak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                rbArabic.setChecked(!b);
            }
        });
        TextView closeTextView = popupView.findViewById(R.id.tvClose);
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //These are for translation
        setReferencesCheckBoxes(popupView);

        // Checks the box of the stored translation when translation is on.
        if (Global.getStoredBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate))) {
            CheckBox checkBox = translationCheckBoxes[Global.getStoredIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition))];
            if (checkBox != null)
                checkBox.setChecked(true);
        }
        // Closes the popup window when touch outside.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Show anchored to button
        popupWindow.showAsDropDown(anchorView);
    }

    // Translation Logic

    /*
        Function : setReferencesCheckBoxes is to set references to CheckBoxes (i.e. 20 checkBoxes)
    */
    CheckBox[] translationCheckBoxes = new CheckBox[20];

    /**
     * Each box's array index is the translation position that mListener stores and that
     * markedLastPosition saves plus one.
     */
    private void setReferencesCheckBoxes(View v) {
        translationCheckBoxes[0] = v.findViewById(R.id.cbYousufAli);
        translationCheckBoxes[0].setOnClickListener(mListener);
        translationCheckBoxes[1] = v.findViewById(R.id.cbShakir);
        translationCheckBoxes[1].setOnClickListener(mListener);
        translationCheckBoxes[2] = v.findViewById(R.id.cbPickthall);
        translationCheckBoxes[2].setOnClickListener(mListener);
        translationCheckBoxes[3] = v.findViewById(R.id.cbArberry);
        translationCheckBoxes[3].setOnClickListener(mListener);
        translationCheckBoxes[4] = v.findViewById(R.id.cbJalandhry);
        translationCheckBoxes[4].setOnClickListener(mListener);
        translationCheckBoxes[5] = v.findViewById(R.id.cbKanzulIman);
        translationCheckBoxes[5].setOnClickListener(mListener);
        translationCheckBoxes[6] = v.findViewById(R.id.cbIrfanUlQuran);
        translationCheckBoxes[6].setOnClickListener(mListener);
        translationCheckBoxes[7] = v.findViewById(R.id.cbMuhammadIbnRasoul);
        translationCheckBoxes[7].setOnClickListener(mListener);
        translationCheckBoxes[8] = v.findViewById(R.id.cbBubenheim);
        translationCheckBoxes[8].setOnClickListener(mListener);
        translationCheckBoxes[9] = v.findViewById(R.id.cbZaidan);
        translationCheckBoxes[9].setOnClickListener(mListener);
        translationCheckBoxes[10] = v.findViewById(R.id.cbMakarem);
        translationCheckBoxes[10].setOnClickListener(mListener);
        translationCheckBoxes[11] = v.findViewById(R.id.cbAnsarian);
        translationCheckBoxes[11].setOnClickListener(mListener);
        translationCheckBoxes[12] = v.findViewById(R.id.cbGhomshei);
        translationCheckBoxes[12].setOnClickListener(mListener);
        translationCheckBoxes[13] = v.findViewById(R.id.cbKuliev);
        translationCheckBoxes[13].setOnClickListener(mListener);
        translationCheckBoxes[14] = v.findViewById(R.id.cbOsmanov);
        translationCheckBoxes[14].setOnClickListener(mListener);
        translationCheckBoxes[15] = v.findViewById(R.id.cbPorokhova);
        translationCheckBoxes[15].setOnClickListener(mListener);
        translationCheckBoxes[16] = v.findViewById(R.id.cbCortes);
        translationCheckBoxes[16].setOnClickListener(mListener);
        translationCheckBoxes[17] = v.findViewById(R.id.cbOzturk);
        translationCheckBoxes[17].setOnClickListener(mListener);
        translationCheckBoxes[18] = v.findViewById(R.id.cbElhayek);
        translationCheckBoxes[18].setOnClickListener(mListener);
        translationCheckBoxes[19] = v.findViewById(R.id.cbPiccardo);
        translationCheckBoxes[19].setOnClickListener(mListener);
    }


    /*
        Function : This function handle the click event of the check boxes.
    */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finds the clicked box by view id and unchecks every other box, so at most one
            // translation is checked.
            try {
                int ViewID = v.getId();
                CheckBox checkBox;
                for (int i = 0; i < translationCheckBoxes.length; i++) {
                    checkBox = translationCheckBoxes[i];
                    if (checkBox.getId() == ViewID) {
                        // Checking a box stores its index and turns translation on; unchecking it
                        // turns translation off.
                        if (checkBox.isChecked()) {
                            Global.storeIntegerValue(getActivity(), activity.getResources().getString(R.string.isTranslatePosition), i);
                            Global.storeBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate), true);
                        } else {
                            Global.storeBooleanValue(getActivity(), activity.getResources().getString(R.string.isTranslate), false);
                        }
                        // autoPlay is cleared so the page reloaded for the new mode does not start
                        // its audio.
                        autoPlay = false;
                        resetAllVaues();
                        clearMediaPlayer();
                        loadData();
                    } else {
                        checkBox.setChecked(false);

                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Shows a dialog asking the user to connect to the Internet.
     */
    private void showDialogInternetConnectivity() {
        // Shown when play is tapped without a network; it can only be closed with its button.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please connect to the Internet.")
                .setCancelable(false)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int id) {
                    }
                });
        builder.create().show();
    }

    /**
     * The menu item's title is matched against four string resources, and the size is applied to
     * both the Arabic view and the adapter.
     */
    private void showPopupFont() {
        PopupMenu popup = new PopupMenu(getActivity(), fontImage);
        popup.getMenuInflater().inflate(R.menu.popup_quran_font_size, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int clickedFont = 22;
                // Small, medium, large and very large give 18, 22, 25 and 27, and fontSize keeps
                // the value for the bookmark.
                if (item.getTitle().equals(getString(R.string.small_font))) {
                    quranTextView.setTextSize(18f);
                    clickedFont = 18;
                    ayatAdapter.changeFontSize(clickedFont);
                    fontSize = clickedFont;
                    ayatAdapter.notifyDataSetChanged();
                } else if (item.getTitle().equals(getString(R.string.medium_font))) {
                    quranTextView.setTextSize(22f);
                    clickedFont = 22;
                    ayatAdapter.changeFontSize(clickedFont);
                    fontSize = clickedFont;
                    ayatAdapter.notifyDataSetChanged();
                } else if (item.getTitle().equals(getString(R.string.large_font))) {
                    quranTextView.setTextSize(25f);
                    clickedFont = 25;
                    ayatAdapter.changeFontSize(clickedFont);
                    fontSize = clickedFont;
                    ayatAdapter.notifyDataSetChanged();
                } else if (item.getTitle().equals(getString(R.string.very_large_font))) {
                    quranTextView.setTextSize(27f);
                    clickedFont = 27;
                    ayatAdapter.changeFontSize(clickedFont);
                    fontSize = clickedFont;
                    ayatAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        popup.show();
    }
}
