/*
 * Shows the Quran text of one para or surah in one of two ways: as a single block of clickable
 * Arabic text, or as a list of ayats with a chosen translation. It also plays ayat-by-ayat
 * recitation streamed over the network. loadData fetches the page from DataBaseHelper on a worker
 * thread, then either builds clickable ayat spans or refreshes the adapter. Two MediaPlayers take
 * turns, so one plays while the other is prepared with the next ayat, and each load step moves the
 * highlight along. Page position, script, translation and font are written to a bookmark record on
 * demand and whenever the view is destroyed, and are read back from the first saved record on
 * creation. Playback and highlighting share cursor fields, which the reset methods rewind before
 * each page load.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * The listeners, async task callbacks and player callbacks below all read and write these
 * package-private fields. Only the doInBackground bodies run off the UI thread.
 */
public class ParaDetailsBookmarksFragment extends Fragment {
    TextView surahTextView, paraTextView, arabicQuranText;
    TextView bismillahText;

    ImageView menuIcon;
    ImageView fontIcon;
    ImageView playIcon;
    ImageView bookmarkIcon;

    Button nextButton;

    ScrollView scrollView;

    /**
     * Stays -1 until the "surah"/"para" argument or the bookmark sets it. It is the para key for
     * every database lookup and is saved as the bookmark's sorat number.
     */
    int paraNumber = -1;
    /**
     * Raw page text from the database, where each ayat number sits between an "m" and an "n".
     * Audio paths and ayat counts are parsed from this string, while plainText is what the view
     * shows.
     */
    String pageText = "";
    /**
     * First and last surah of the current para. startSurah also acts as the surah being shown and
     * as the surah part of every audio path.
     */
    int startSurah = -1, endSurah = -1;
    /**
     * Latest RecyclerView scroll state. The options popup opens only while this is 0, the idle
     * state.
     */
    int scrollState = 0;

    AllAyatAdapter adapter;
    RecyclerView translationList;

    Activity activity;

    DataBaseHelper dbHelper;

    /**
     * Updated on every scroll of the translation list, saved to the bookmark, and used by loadData
     * to scroll the list back to that row.
     */
    int firstVisiblePosition = 0;

    ProgressDialog progressDialog;
    /**
     * Starts at 22, the same value the "medium" menu item sets. Saved with the bookmark.
     */
    int fontSize = 22;

    /**
     * Built from plainText. It holds the clickable spans and the yellow/transparent highlight
     * spans, and is re-set on the TextView after each change.
     */
    Spannable quranSpannable;
    /**
     * Start offset in plainText of the ayat highlighted now, or -1 when none is.
     * removePreviousHighlighted reads it to clear the old highlight.
     */
    int highlightedOffset = -1;
    String plainText = "";

    /**
     * Set while the user wants audio. After a page load or a Next press, loadData checks it to
     * carry playback on to the new page.
     */
    boolean playRequested = false;

    String surahNameEnglish = "";

    List<QuranBookmarked> bookmarks;

    List<Ayat> ayats;

    /**
     * Set when the "bookmark" argument is present. The page to show is then taken from the first
     * saved record instead of from paraNumber.
     */
    boolean fromBookmark = false;
    /**
     * Lets the saved scroll offset be applied only on the first load after opening from a
     * bookmark. Later loads scroll to the top.
     */
    boolean restoreScroll = true;

    /**
     * True selects the script saved as 0 in the bookmark. It is passed to both database queries
     * and, as 0 or 1, to the adapter.
     */
    boolean arabicWise = false;
    /**
     * Switches between the Arabic text block and the translation list. Together with
     * translationIndex it is saved as 0 for off or as index + 1.
     */
    boolean translationMode = false;

    /**
     * Player for the current ayat. Each player is released and nulled when its track completes,
     * and recreated by player1.
     */
    private MediaPlayer mpAyatWise;
    /**
     * Player that prepares the following ayat while mpAyatWise plays. The two swap roles on each
     * completion.
     */
    private MediaPlayer mpAyatWisePreLoad;

    /**
     * Index into translationCheckBoxes, 0 to 19. The adapter also receives it as the translation
     * to display.
     */
    int translationIndex = 0;

    /**
     * Makes the translation check boxes behave like one exclusive choice. Unchecking the clicked
     * box turns translation mode off, and checking it selects that index. Either way, audio is
     * stopped and the page reloads in the new mode.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {

                int id = v.getId();
                // Every other box is unchecked as the loop passes it, so at most the clicked box
                // stays checked.
                for (int i = 0; i < (translationCheckBoxes.length); i++) {
                    CheckBox cb = translationCheckBoxes[i];
                    if (cb.getId() == id) {

                        if (!cb.isChecked()) {
                            translationIndex = 0;
                            translationMode = false;
                        } else {
                            translationIndex = i;
                            translationMode = true;
                        }

                        playRequested = false;

                        // The cursors and page strings must be rewound before loadData. The spans
                        // and audio paths are rebuilt from offset 0 of the newly loaded text.
                        resetAllVaues();

                        clearMediaPlayer();

                        loadData();

                    } else {
                        cb.setChecked(false);
                    }
                }


            } catch (Exception ex) {

            }

        }
    };

    /**
     * Filled by setReferencesCheckBoxes each time the popup opens. The array index is the
     * translationIndex each box stands for.
     */
    CheckBox translationCheckBoxes[] = new CheckBox[20];

    /**
     * Zero-based position of the playing ayat within the page. The completion callbacks compare it
     * against getCountAyatOfPage to decide when to move to the next page.
     */
    int pageAyatIndex = 0;

    /**
     * Holds a character offset into plainText in Arabic mode, but a list row index in translation
     * mode. nextAyatHighlighted advances it by one ayat per call.
     */
    int currentAyatIndex = 0;

    /**
     * Character offset into pageText, used by getAudioPathFromAyat to find the next ayat number.
     */
    int searchOffset = 0;

    /**
     * Both loads go to AsyncTask.SERIAL_EXECUTOR, so player1's path is read before player2's. That
     * puts ayat k in mpAyatWise and ayat k+1 in the preload player.
     */
    private void audioPlay() {
        player1();
        player2();
    }

    /**
     * While true, the next player1 load starts playing as soon as it is prepared. In translation
     * mode, the audio path is also taken from pageAyatIndex while it is true.
     */
    boolean firstTrack = true;
    /**
     * False only right after a tap has placed searchOffset itself. It stops getAudioPathFromAyat
     * from skipping past that ayat's marker.
     */
    boolean readNextPath = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            // Either "surah" or "para" supplies paraNumber; "surah" is checked first when both are
            // present.
            if (getArguments().containsKey("surah") || getArguments().containsKey("para")) {
                paraNumber = getArguments().getInt(getArguments().containsKey("surah") ? "surah" : "para");
            } else if (getArguments().containsKey("bookmark")) {
                fromBookmark = true;
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_surah_details,
                container, false);
        // Must run before setReferences. The adapter built there takes translationIndex, and the
        // bookmark branch reads the bookmarks list.
        setDeclarationCollections();
        setReferences(view);
        return view;
    }

    /**
     * The first saved record's list position, script and translation are applied here even when
     * the fragment was opened by para rather than from a bookmark.
     */
    public void setDeclarationCollections() {
        activity = getActivity();
        dbHelper = new DataBaseHelper(getActivity());

        ayats = new ArrayList<Ayat>();
        playRequested = false;

        bookmarks = new ArrayList<QuranBookmarked>();
        // The key 186 is the same one that markedLastPosition saves under, so this reads back what
        // the fragment wrote.
        bookmarks.addAll(dbHelper.getAllQuranBookmarked(186));

        if (bookmarks != null && bookmarks.size() > 0) {

            firstVisiblePosition = bookmarks.get(0).getRvPosition();

            if (bookmarks.get(0).getWhichWise() == 0)
                arabicWise = true;
            else
                arabicWise = false;

            if (bookmarks.get(0).getTranslation() == 0) {
                translationMode = false;
                translationIndex = 0;
            } else {
                translationMode = true;
                // The saved value is index + 1, so a stored 4 gives translationIndex 3.
                translationIndex = bookmarks.get(0).getTranslation() - 1;
            }

        }

    }

    /**
     * Finds the views and wires their listeners, builds the translation adapter, and starts the
     * first load from either paraNumber or the first bookmark.
     */
    public void setReferences(View view) {
        progressDialog = Global.getProgessDialog(getActivity(), "Loading..");

        scrollView = view.findViewById(R.id.sv);
        bismillahText = view.findViewById(R.id.tvBismillah);

        arabicQuranText = view.findViewById(R.id.tvArabicQuran);
        Typeface tfArabic = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/d2.otf");
        Typeface tfOthers = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/droid_sans.ttf");
        arabicQuranText.setTypeface(tfArabic);
        arabicQuranText.setTextSize(22);

        surahTextView = view.findViewById(R.id.tvSurah);
        paraTextView = view.findViewById(R.id.tvPara);

        paraTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        surahTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        menuIcon = view.findViewById(R.id.ivMenu);

        menuIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Opening the popup only while the list is idle means a mid-fling tap does not
                    // rebuild the page under the scroll.
                    if (scrollState == 0)
                        showPopupSample(menuIcon);
                } catch (Exception ex) {

                }
            }
        });

        fontIcon = view.findViewById(R.id.ivFont);

        fontIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupFont();
            }
        });

        nextButton = view.findViewById(R.id.btnNext);

        playIcon = view.findViewById(R.id.ivPlay);

        playIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each player is checked in turn. One that is not playing but is past the 1 ms
                // mark counts as paused mid-ayat and is resumed; one that is playing is paused.
                if (Global.isNetworkAvailable(getActivity())) {

                    if ((mpAyatWise != null && !mpAyatWise.isPlaying() && mpAyatWise.getCurrentPosition() > 1)) {

                        mpAyatWise.start();
                        playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                        playRequested = true;

                    } else if (mpAyatWise != null && mpAyatWise.isPlaying()) {

                        mpAyatWise.pause();
                        playIcon.setImageResource(R.mipmap.icon_speaker_play_grey);
                        playRequested = false;

                    } else if ((mpAyatWisePreLoad != null && !mpAyatWisePreLoad.isPlaying()
                            && mpAyatWisePreLoad.getCurrentPosition() > 1)) {

                        mpAyatWisePreLoad.start();
                        playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                        playRequested = true;

                    } else if (mpAyatWisePreLoad != null && mpAyatWisePreLoad.isPlaying()) {

                        mpAyatWisePreLoad.pause();
                        playIcon.setImageResource(R.mipmap.icon_speaker_play_grey);
                        playRequested = false;

                    } else {

                        // Neither player is paused mid-ayat, so playback starts over at the page's
                        // first ayat. Only the cursors rewind; the loaded text is kept.
                        playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                        playRequested = true;
                        resetAllVauesWithoutStrings();
                        pageAyatIndex = 0;
                        audioPlay();

                    }
                } else {
                    showDialogInternetConnectivity();
                }

            }
        });

        bookmarkIcon = view.findViewById(R.id.ivQuranBookMark);

        bookmarkIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves the current page, scroll, list position, script, translation and font as
                // the bookmark record.
                markedLastPosition();
                Toast.makeText(getActivity(), "Marked Last Read Position successfully", Toast.LENGTH_SHORT).show();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Next stops audio and rewinds cursors first, so the new page is parsed from
                // offset 0. playRequested stays as it was, which lets loadData resume playback.
                resetAllVaues();
                clearMediaPlayer();
                loadNext();
            }
        });

        translationList = view.findViewById(R.id.rvSurahDetailsTranslation);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        translationList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                // The menu button reads this to refuse opening during a scroll.
                scrollState = newState;

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Kept current so that both a bookmark save and a later reload return to the row
                // at the top.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        translationList.setLayoutManager(layoutManager);

        IItemClickedPosition ayatClickListener = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {

                // Tapping the row that is already playing does nothing, except row 0, which always
                // restarts. The tap makes that row the first track, and readNextPath false keeps
                // the path cursor from skipping ahead.
                if (pageAyatIndex != position || position == 0) {
                    clearMediaPlayer();
                    firstTrack = true;
                    readNextPath = false;
                    playRequested = true;
                    playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                    pageAyatIndex = position;
                    currentAyatIndex = pageAyatIndex;
                    audioPlay();
                }
            }
        };

        // The adapter shares the ayats list, which the translation load refills on the UI thread
        // before calling notifyDataSetChanged.
        adapter = new AllAyatAdapter(getActivity(), ayats, ayatClickListener, tfArabic, fontSize, tfOthers, translationIndex, getActivity());

        translationList.setAdapter(adapter);

        // The by-para path derives the surah range from paraNumber. The bookmark path restores the
        // range and title straight from the saved record.
        if (!fromBookmark || bookmarks == null || bookmarks.size() == 0) {
            getSurahNumbByPara();
            loadData();
        } else {

            if (bookmarks != null && bookmarks.size() > 0) {
                // The record's sorat number was saved from paraNumber, so it goes back into
                // paraNumber.
                paraNumber = bookmarks.get(0).getSoratNo();
                startSurah = bookmarks.get(0).getStartCounter();
                endSurah = bookmarks.get(0).getEndCounter();
                surahNameEnglish = bookmarks.get(0).getSurahNameEnglish();
                loadData();

                // The saved font is kept for the next save and given to the translation rows too.
                fontSize = bookmarks.get(0).getFont();
                arabicQuranText.setTextSize(fontSize);
                adapter.changeFontSize(fontSize);
            }

        }

        // Surah 9 shows no bismillah header; checked once startSurah is known.
        if (startSurah != 9)
            bismillahText.setVisibility(View.VISIBLE);
        else
            bismillahText.setVisibility(View.GONE);

    }

    /**
     * Writes one bookmark record from the current fields. The 0/1 script flag and the index + 1
     * translation encoding mirror how setDeclarationCollections decodes them.
     */
    private void markedLastPosition() {
        QuranBookmarked qBookMarked = new QuranBookmarked();
        qBookMarked.setSoratNo(paraNumber);
        qBookMarked.setStartCounter(startSurah);
        qBookMarked.setEndCounter(endSurah);
        qBookMarked.setScrollPosition(scrollView.getScrollY());
        qBookMarked.setRvPosition(firstVisiblePosition);
        if (arabicWise)
            qBookMarked.setWhichWise(0);
        else
            qBookMarked.setWhichWise(1);

        if (!translationMode)
            qBookMarked.setTranslation(0);
        else
            qBookMarked.setTranslation(translationIndex + 1);

        // The same key that setDeclarationCollections reads back.
        qBookMarked.setExtra(186);
        qBookMarked.setFont(fontSize);
        qBookMarked.setSurahName(surahTextView.getText().toString());
        qBookMarked.setParaName(paraTextView.getText().toString());
        qBookMarked.setSurahNameEnglish(surahNameEnglish);

        dbHelper.addQuranBookMared(qBookMarked, 186);
    }

    /**
     * The database returns the para's surahs as a comma-separated list, and only the first and
     * last are kept. For example, "2,3" gives startSurah 2 and endSurah 3, while "5" gives 5 and
     * 5.
     */
    private void getSurahNumbByPara() {
        String surahNumbers = dbHelper.getSurah(paraNumber);
        if (surahNumbers.contains(",")) {
            String[] surahIds = surahNumbers.split(",");
            startSurah = Integer.parseInt(surahIds[0]);
            endSurah = Integer.parseInt(surahIds[surahIds.length - 1]);
        } else {
            startSurah = Integer.parseInt(surahNumbers);
            endSurah = Integer.parseInt(surahNumbers);
        }

    }

    /**
     * Sets the titles and the Next label, then loads the page on THREAD_POOL_EXECUTOR. In Arabic
     * mode it builds clickable spans; in translation mode it refills the list. Both branches
     * restore the scroll position and, if playRequested is set, restart audio.
     */
    private void loadData() {

        // A single-surah range labels the button "next para". loadNext later reads this label to
        // decide what Next does.
        if (startSurah == endSurah)
            nextButton.setText(activity.getResources().getString(R.string.next_para));
        else
            nextButton.setText(activity.getResources().getString(R.string.next_surah));

        paraTextView.setText(dbHelper.getParaNameByParaNumber(paraNumber));
        surahTextView.setText(dbHelper.getSurahNamebyId(startSurah));

        if (!translationMode) {
            arabicQuranText.setVisibility(View.VISIBLE);
            translationList.setVisibility(View.GONE);
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... s) {

                    try {
                        // The strings are cleared first, so a failed query leaves an empty page
                        // rather than the old one.
                        plainText = "";
                        pageText = "";
                        pageText = dbHelper.getArabicQuranByParaWise(startSurah, paraNumber, arabicWise);

                    } catch (Exception ex) {

                    }
                    return "";

                }

                protected void onPostExecute(String result) {
                    super.onPostExecute(result);

                    try {
                        // Stops if the activity is finishing before the async load completes, so
                        // nothing is drawn.
                        if (getActivity().isFinishing())
                            return;

                        if (progressDialog != null) {
                            progressDialog.dismiss();

                            // Every digit and every "m" and "n" character is removed for display.
                            // Offsets into plainText therefore differ from offsets into pageText,
                            // and each span runs up to and including the next ")".
                            plainText = pageText.replaceAll("[0-9]", "");
                            plainText = plainText.replace("m", "");
                            plainText = plainText.replace("n", "");


                            // A new Spannable each load drops the old spans and highlights along
                            // with the old text.
                            quranSpannable = new SpannableString(plainText);

                            // An empty page gets no spans, because getCountAyatOfPage and the ")"
                            // search need text to parse.
                            if (!plainText.isEmpty())
                                setQuranicAyatTextViewClicable();

                            adapter.notifyDataSetChanged();

                            // Posted so the scroll happens after the new text is laid out. Audio
                            // restarts only after that scroll.
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The bookmark's scroll offset is applied once; every later
                                    // load scrolls to the top.
                                    if (fromBookmark && restoreScroll) {
                                        if (bookmarks != null && bookmarks.size() > 0)
                                            scrollView.scrollTo(0, bookmarks.get(0).getScrollPosition());

                                        restoreScroll = false;
                                    } else
                                        scrollView.scrollTo(0, 0);

                                    if (playRequested) {
                                        playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                                        audioPlay();
                                    }

                                }
                            });

                        }
                    } catch (Exception ex) {

                    }

                }

                @Override
                protected void onPreExecute() {

                    super.onPreExecute();

                    if (progressDialog != null && !progressDialog.isShowing())
                        progressDialog.show();

                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {

            arabicQuranText.setVisibility(View.GONE);
            translationList.setVisibility(View.VISIBLE);
            // Read on the worker thread; the adapter's list takes the rows on the UI thread.
            final List<Ayat> loadedAyats = new ArrayList<Ayat>();
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... s) {

                    try {

                        loadedAyats.addAll(dbHelper.getArabicQuranByParaWiseTranslation(startSurah, paraNumber, arabicWise));
                    } catch (Exception ex) {

                    }
                    return "";

                }

                protected void onPostExecute(String result) {

                    super.onPostExecute(result);

                    // The rows are swapped in on the UI thread before the finishing check.
                    // changeQuranFont passes the script as 0 or 1 together with the translation
                    // index.
                    try {
                        ayats.clear();
                        ayats.addAll(loadedAyats);
                        adapter.changeQuranFont(arabicWise ? 0 : 1, translationIndex);

                        if (getActivity().isFinishing())
                            return;

                        if (progressDialog != null) {
                            progressDialog.dismiss();

                            adapter.notifyDataSetChanged();

                            // Returns the list to the row saved at the last scroll or read from
                            // the bookmark.
                            translationList.scrollToPosition(firstVisiblePosition);

                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (fromBookmark && restoreScroll) {
                                        if (bookmarks != null && bookmarks.size() > 0)
                                            scrollView.scrollTo(0, bookmarks.get(0).getScrollPosition());

                                        restoreScroll = false;
                                    } else
                                        scrollView.scrollTo(0, 0);
                                }
                            });

                            if (playRequested) {
                                playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                                // The delay gives the RecyclerView time to bind the freshly loaded
                                // ayats before playback reads and highlights them; a view
                                // destroyed meanwhile starts no players.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() != null)
                                            audioPlay();
                                    }
                                }, 2000);
                            }

                        }
                    } catch (Exception ex) {

                    }

                }

                @Override
                protected void onPreExecute() {

                    super.onPreExecute();

                    if (progressDialog != null && !progressDialog.isShowing())
                        progressDialog.show();

                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * Next either moves to the following para or steps to the next surah inside the current para,
     * then loads it. For example, with a para covering surahs 2 to 3, the label reads "next
     * surah": one press shows surah 3, loadData relabels it "next para", and the next press loads
     * paraNumber + 1.
     */
    private void loadNext() {

        // The label set in loadData is the only signal for which kind of step to take.
        if (nextButton.getText().toString()
                .equalsIgnoreCase(activity.getResources().getString(R.string.next_para))) {

            paraNumber++;
            bismillahText.setVisibility(View.GONE);

            // Recomputes startSurah and endSurah for the new para before loadData uses them.
            getSurahNumbByPara();

            loadData();

        } else if (startSurah < endSurah) {

            startSurah++;

            // Checked after incrementing, so surah 9 itself shows no bismillah.
            if (startSurah != 9)
                bismillahText.setVisibility(View.VISIBLE);
            else
                bismillahText.setVisibility(View.GONE);

            loadData();
        }

        // Once the page is on surah 114, the button is hidden. The completion callbacks check its
        // visibility, so playback then stops at the end of the page.
        if (startSurah == 114)
            nextButton.setVisibility(View.GONE);

    }

    /**
     * Popup that sets the Arabic text size and the adapter's text size to 18, 22, 25 or 27 sp,
     * then redraws the list.
     */
    private void showPopupFont() {

        PopupMenu popup = new PopupMenu(getActivity(), fontIcon);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.popup_quran_font_size, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getTitle().equals(getString(R.string.small_font))) {
                    fontSize = 18;
                    arabicQuranText.setTextSize(fontSize);
                    adapter.changeFontSize(fontSize);
                } else if (item.getTitle().equals(getString(R.string.medium_font))) {
                    fontSize = 22;
                    arabicQuranText.setTextSize(fontSize);
                    adapter.changeFontSize(fontSize);
                } else if (item.getTitle().equals(getString(R.string.large_font))) {
                    fontSize = 25;
                    arabicQuranText.setTextSize(fontSize);
                    adapter.changeFontSize(fontSize);
                } else if (item.getTitle().equals(getString(R.string.very_large_font))) {
                    fontSize = 27;
                    arabicQuranText.setTextSize(fontSize);
                    adapter.changeFontSize(fontSize);
                } else {
                    // Any item that is not one of the four sizes is consumed without changing
                    // anything.
                    return true;
                }

                adapter.notifyDataSetChanged();

                return true;
            }
        });

        popup.show();

    }

    /**
     * A dialog with a single button that only closes it, shown when audio is requested without a
     * network.
     */
    private void showDialogInternetConnectivity() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please connect to the Internet.")
                .setCancelable(false)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create().show();
    }

    /**
     * One span per ayat on the Arabic page, holding that ayat's zero-based position. A tap
     * highlights the ayat and starts playback from it.
     */
    public class myClickableSpan extends ClickableSpan {

        int ayatIndex = 0;

        private myClickableSpan(int index) {
            ayatIndex = index;
        }

        @Override
        public void onClick(View widget) {

            // The span offsets are read from the widget's own text, which is quranSpannable as
            // last set.
            if (Global.isNetworkAvailable(getActivity())) {

                Spanned spanned = (Spanned) ((TextView) widget).getText();

                // Clears the previous ayat's highlight before painting the new one.
                removePreviousHighlighted(highlightedOffset);

                quranSpannable.setSpan(new BackgroundColorSpan(Color.YELLOW), spanned.getSpanStart(this), spanned.getSpanEnd(this), 0);

                arabicQuranText.setText(quranSpannable);

                // currentAyatIndex and highlightedOffset take the span start, a plainText offset.
                // pageAyatIndex takes the ordinal, so the completion count check knows where
                // playback is.
                currentAyatIndex = spanned.getSpanStart(this);
                highlightedOffset = spanned.getSpanStart(this);
                pageAyatIndex = ayatIndex;

                // Move the search offset just past the ayat's marker so the audio path starts there
                searchOffset = 0;
                for (int i = 0; i < ayatIndex + 1; i++) {
                    // For ayatIndex 2 the loop runs three times, leaving searchOffset one past the
                    // third "m" in pageText, which is where that ayat's number begins.
                    searchOffset = pageText.indexOf("m", searchOffset);
                    searchOffset = searchOffset + 1;
                }

                // Both players are dropped before the new run. firstTrack makes the first load
                // start immediately, and readNextPath false keeps the offset just computed.
                clearMediaPlayer();

                firstTrack = true;
                readNextPath = false;

                playRequested = true;
                playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);

                audioPlay();
            } else {
                showDialogInternetConnectivity();
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            super.updateDrawState(ds);
            // Drawn in black with no underline, so the clickable ayats look like plain text.
            ds.setColor(getActivity().getResources().getColor(com.tortarix.ramadan.R.color.black));
            ds.setUnderlineText(false); // set to false to remove underline
        }
    }

    /**
     * Clears a highlight by laying a transparent background span from the given offset to just
     * past the next ")". A range that runs off the text is ignored.
     */
    private void removePreviousHighlighted(final int index) {
        try {
            if (highlightedOffset != -1) {
                int start = index;

                int endCurrent = 0;
                // The ayat's span ends at the ")" that follows its start. For example, with start
                // 0 and the first ")" at 40, the range is 0 to 41.
                endCurrent = plainText.indexOf(")", start);
                endCurrent = endCurrent + 1;

                quranSpannable.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), start, endCurrent, 0);

                arabicQuranText.setText(quranSpannable);
            }
        } catch (IndexOutOfBoundsException e) {

        }
    }

    /**
     * Runs once for each audio load, from onPreExecute on the UI thread. It marks the ayat at
     * currentAyatIndex, then advances that cursor, so the highlight stays one step ahead of the
     * path cursor.
     */
    private void nextAyatHighlighted() {
        if (!translationMode) {
            if (quranSpannable != null) {

                // The highlight covers the ayat from currentAyatIndex to just past its ")".
                int start = currentAyatIndex;
                int endCurrent = 0;
                endCurrent = plainText.indexOf(")", start);
                endCurrent = endCurrent + 1;

                removePreviousHighlighted(highlightedOffset);

                quranSpannable.setSpan(new BackgroundColorSpan(Color.YELLOW), currentAyatIndex, endCurrent, 0);

                arabicQuranText.setText(quranSpannable);

                // The line is looked up now, but its top is read in the posted runnable, after the
                // new text has been laid out.
                int line = arabicQuranText.getLayout().getLineForOffset(currentAyatIndex);

                highlightedOffset = currentAyatIndex;
                // Moves the cursor to the start of the next ayat for the following call.
                currentAyatIndex = endCurrent;

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int y = arabicQuranText.getLayout().getLineTop(line);
                        scrollView.scrollTo(0, y);
                    }
                });

            }
        } else {

            // Only the row at currentAyatIndex is marked selected. The adapter draws the mark
            // after notifyDataSetChanged.
            removeHighlightedForTranslation(currentAyatIndex);

            adapter.notifyDataSetChanged();

            translationList.scrollToPosition(currentAyatIndex);

            // Advancing here is what makes getAudioPathFromAyat read the row after the one
            // highlighted.
            currentAyatIndex++;
        }
    }

    /**
     * Selects exactly one row, the one whose index equals the argument, and deselects all others.
     * An index outside the list leaves every row deselected.
     */
    private void removeHighlightedForTranslation(int index) {
        if (ayats != null && ayats.size() > 0) {
            for (int i = 0; i < ayats.size(); i++) {

                Ayat ayat = ayats.get(i);

                if (i == index)
                    ayat.setSelected(true);
                else
                    ayat.setSelected(false);

            }
        }
    }

    /**
     * Walks plainText from offset 0, creating one clickable span per ayat that ends just past each
     * ")". currentAyatIndex serves as the walk's cursor.
     */
    private void setQuranicAyatTextViewClicable() {

        int count = getCountAyatOfPage();

        // Runs count + 1 times, so span i covers ayat i. With count 7, spans 0 to 7 are made.
        for (int i = 0; i <= count; i++) {

            int index = 0;

            int start = currentAyatIndex;
            int endCurrent = 0;
            endCurrent = plainText.indexOf(")", start);
            index = endCurrent + 1;

            quranSpannable.setSpan(new myClickableSpan(i), currentAyatIndex, index, 0);

            currentAyatIndex = index;

        }

        arabicQuranText.setText(quranSpannable);

        arabicQuranText.setMovementMethod(LinkMovementMethod.getInstance());

        // Rewinds the cursor, so the first highlight during playback lands on the first ayat.
        currentAyatIndex = 0;

    }

    /**
     * Returns the last page ayat number minus the first, taken from the first and last "m"…"n"
     * markers. Example: markers 8 and 15 give 7, so the page holds count + 1 ayats. In translation
     * mode it returns the last list index, the list size minus one. An empty pageText gives 0.
     */
    private int getCountAyatOfPage() {

        int count = 0;

        if (!translationMode) {

            if (!pageText.isEmpty()) {

                int start = 0;
                int endAt = 0;
                endAt = pageText.indexOf("n");
                start = pageText.indexOf("m") + 1;

                String startText = pageText.substring(start, endAt);

                endAt = pageText.lastIndexOf("n");
                start = pageText.lastIndexOf("m") + 1;

                String endText = pageText.substring(start, endAt);

                int countStart = Integer.parseInt(startText);
                int countEnd = Integer.parseInt(endText);
                count = countEnd - countStart;
            }

        } else {

            // In translation mode the count is the last row index, which matches pageAyatIndex's
            // zero-based range.
            count = ayats.size() - 1;

        }

        return count;
    }

    /**
     * Creates mpAyatWise if needed, registering the completion callback that drives playback
     * forward, then queues a load of the next ayat into it.
     */
    private void player1() {

        if (mpAyatWise == null) {
            mpAyatWise = new MediaPlayer();
            mpAyatWise.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    // The finished player is released and nulled, so player1() below builds a
                    // fresh one.
                    mpAyatWise.release();
                    mpAyatWise = null;

                    int count = getCountAyatOfPage();

                    // pageAyatIndex runs from 0 to count. Reaching count means the page's last
                    // ayat has just played. For example, markers 8 and 15 give count 7, so the
                    // eighth ayat ends the page.
                    if (pageAyatIndex >= count) {

                        // Next reloads the page with playRequested still set, and loadData
                        // restarts audio on the new page.
                        if (nextButton.getVisibility() == View.VISIBLE)
                            nextButton.performClick();

                    } else if (pageAyatIndex < count) {
                        pageAyatIndex = pageAyatIndex + 1;

                        // The preloaded player already holds the next ayat and starts at once.
                        // player1() then loads the ayat after it into a new mpAyatWise, so the two
                        // players take turns. If the other player is gone, playback ends here.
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
     * Mirror of player1 for the preload player. When its track completes it starts mpAyatWise and
     * reloads itself with the following ayat.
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

                    // Same end-of-page test as player1's callback.
                    if (pageAyatIndex >= count) {
                        if (nextButton.getVisibility() == View.VISIBLE)
                            nextButton.performClick();

                    } else if (pageAyatIndex < count) {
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
     * Loads the next ayat's stream into mpAyatWise on SERIAL_EXECUTOR, so paths are read in the
     * same order the loads were queued.
     */
    private void loadNewAssetForPlayer1() {

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... reg) {

                try {

                    // The path comes from the shared cursors. setDataSource and prepare run here,
                    // off the UI thread, and prepare blocks until the stream is ready.
                    String audioPath = getAudioPathFromAyat();

                    mpAyatWise.setDataSource("http://hamariweb.com/quran/aba/ar/" + audioPath + ".mp3");
                    mpAyatWise.prepare();

                    // Only the first track of a run starts here. Later tracks are started from the
                    // other player's completion callback.
                    if (firstTrack) {
                        mpAyatWise.start();
                        firstTrack = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;

            }

            @Override
            protected void onPostExecute(String result) {


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // On the first load, player2's onPreExecute does the highlighting instead, so the
                // first ayat is marked once.
                if (!firstTrack)
                    nextAyatHighlighted();

            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * Loads the following ayat's stream into the preload player without starting it. It waits for
     * mpAyatWise's completion callback.
     */
    private void loadNewAssetForPlayer2() {

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... reg) {

                try {

                    String audioPath = getAudioPathFromAyat();

                    mpAyatWisePreLoad.setDataSource("http://hamariweb.com/quran/aba/ar/" + audioPath + ".mp3");
                    mpAyatWisePreLoad.prepare();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;

            }

            @Override
            protected void onPostExecute(String result) {


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Always advances the highlight. onPreExecute runs on the UI thread when the task
                // is queued, before any path is read.
                nextAyatHighlighted();

            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * Stops and releases whichever players exist and nulls both, so the next audioPlay builds new
     * players. The play icon is reset too.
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

        playIcon.setImageResource(R.mipmap.icon_speaker_play_grey);

    }

    /**
     * Returns the audio file name: the zero-padded 3-digit surah followed by the zero-padded
     * 3-digit ayat number. For example, surah 18, ayat 7 gives "018007".
     */
    private String getAudioPathFromAyat() {

        String urlAddress = "";

        if (!translationMode) {

            String ayatNoString = "";

            int startAt = 0;
            int fixedLenth = 3;
            int ayatDiff = 0;

            // Moves one past the next "m", the first digit of the following ayat number. It is
            // skipped when a tap has already placed searchOffset.
            if (readNextPath)
                searchOffset = pageText.indexOf("m", searchOffset) + 1;

            readNextPath = true;

            // The ayat number's digits run from searchOffset up to the next "n".
            int endCurrent = pageText.indexOf("n", searchOffset);

            ayatNoString = pageText.substring(searchOffset, endCurrent);

            // A number with 1 digit gets "00" from "001".substring(0, 2), and one with 2 digits
            // gets "0". For example, "12" gives "012".
            ayatDiff = fixedLenth - ayatNoString.length();

            int ayatInteger = Integer.parseInt(ayatNoString);

            ayatNoString = "001".substring(0, ayatDiff) + ayatInteger;

            fixedLenth = 3;

            // The surah is padded the same way, so startSurah 2 gives "002".
            String surahNumb = "001".substring(0, (fixedLenth - String.valueOf(startSurah).length())) + startSurah;

            urlAddress = surahNumb + ayatNoString;

            // Leaves the cursor on the "n", so the next call's search finds the following ayat's
            // "m".
            searchOffset = endCurrent;

        } else {

            // In translation mode the ayat comes from the list at currentAyatIndex.
            // nextAyatHighlighted runs in onPreExecute and increments that index first, so this
            // reads the ayat after the highlighted one. The first track takes pageAyatIndex, since
            // the preloading player's highlight may already have moved currentAyatIndex.
            Ayat ayat = ayats.get(firstTrack ? pageAyatIndex : currentAyatIndex);

            String ayatNoString = String.valueOf(ayat.getAyatNo());

            int ayatDiff = 0;
            int fixedLenth = 3;

            ayatDiff = fixedLenth - ayatNoString.length();

            int ayatInteger = Integer.parseInt(ayatNoString);

            // The ayat number is padded as in Arabic mode, so ayat 7 becomes "007".
            ayatNoString = "001".substring(0, ayatDiff) + ayatInteger;

            fixedLenth = 3;

            String surahNumb = "001".substring(0, (fixedLenth - String.valueOf(startSurah).length())) + startSurah;

            urlAddress = surahNumb + ayatNoString;

        }

        return urlAddress;
    }

    /**
     * Full rewind before a page reload. It clears the highlight offset and both page strings as
     * well as the playback cursors.
     */
    private void resetAllVaues() {
        highlightedOffset = -1;

        pageAyatIndex = 0;
        currentAyatIndex = 0;
        searchOffset = 0;
        plainText = "";
        pageText = "";

        firstTrack = true;
        readNextPath = true;
    }

    /**
     * Rewinds only the playback cursors, keeping the loaded page, so audio can restart from the
     * first ayat without a reload.
     */
    private void resetAllVauesWithoutStrings() {
        pageAyatIndex = 0;
        currentAyatIndex = 0;
        searchOffset = 0;
        firstTrack = true;
        readNextPath = true;

    }

    /**
     * Popup for choosing the script and translation. Each change clears audio, rewinds the cursors
     * and reloads the page.
     */
    public void showPopupSample(View anchorView) {

        View popupView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_popup, null);

        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final RadioButton rbArabic = popupView.findViewById(R.id.rbArabic);
        final RadioButton rbIndoPak = popupView.findViewById(R.id.rbIndoPak);
        // The current script is shown before the listeners are attached, so opening the popup
        // changes nothing.
        if (arabicWise)
            rbArabic.setChecked(true);
        else
            rbIndoPak.setChecked(true);

        // Only this listener reloads. Checking either button fires it, because rbIndoPak's
        // listener flips rbArabic.
        rbArabic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (isChecked) {
                        arabicWise = true;
                        resetAllVaues();
                        clearMediaPlayer();
                    } else {
                        arabicWise = false;
                        resetAllVaues();
                        clearMediaPlayer();
                    }
                    loadData();
                    // setChecked notifies only when the state changes, so this opposite-state
                    // update fires rbIndoPak's listener at most once and the two do not loop.
                    rbIndoPak.setChecked(isChecked ? false : true);
                } catch (Exception e) {

                }
            }
        });

        rbIndoPak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Selecting rbIndoPak unchecks rbArabic, whose listener then sets arabicWise to
                // false and reloads.
                rbArabic.setChecked(isChecked ? false : true);
            }
        });
        TextView tvClose = popupView.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The boxes are looked up afresh in each popup, and their OnClickListeners are wired to
        // mListener.
        setReferencesCheckBoxes(popupView);

        // setChecked does not trigger the OnClickListener, so restoring the current translation's
        // check mark causes no reload.
        if (translationMode) {
            CheckBox cb = translationCheckBoxes[translationIndex];
            if (cb != null)
                cb.setChecked(true);
        }

        // A touch outside the popup closes it.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }

        });

        popupWindow.showAsDropDown(anchorView);

    }

    /**
     * Fills translationCheckBoxes in a fixed order. Array position i is the translationIndex that
     * mListener assigns and that the bookmark saves as i + 1.
     */
    private void setReferencesCheckBoxes(View view) {

        translationCheckBoxes[0] = view.findViewById(R.id.cbYousufAli);
        translationCheckBoxes[0].setOnClickListener(mListener);

        translationCheckBoxes[1] = view.findViewById(R.id.cbShakir);
        translationCheckBoxes[1].setOnClickListener(mListener);

        translationCheckBoxes[2] = view.findViewById(R.id.cbPickthall);
        translationCheckBoxes[2].setOnClickListener(mListener);

        translationCheckBoxes[3] = view.findViewById(R.id.cbArberry);
        translationCheckBoxes[3].setOnClickListener(mListener);

        translationCheckBoxes[4] = view.findViewById(R.id.cbJalandhry);
        translationCheckBoxes[4].setOnClickListener(mListener);

        translationCheckBoxes[5] = view.findViewById(R.id.cbKanzulIman);
        translationCheckBoxes[5].setOnClickListener(mListener);

        translationCheckBoxes[6] = view.findViewById(R.id.cbIrfanUlQuran);
        translationCheckBoxes[6].setOnClickListener(mListener);

        translationCheckBoxes[7] = view.findViewById(R.id.cbMuhammadIbnRasoul);
        translationCheckBoxes[7].setOnClickListener(mListener);

        translationCheckBoxes[8] = view.findViewById(R.id.cbBubenheim);
        translationCheckBoxes[8].setOnClickListener(mListener);

        translationCheckBoxes[9] = view.findViewById(R.id.cbZaidan);
        translationCheckBoxes[9].setOnClickListener(mListener);

        translationCheckBoxes[10] = view.findViewById(R.id.cbMakarem);
        translationCheckBoxes[10].setOnClickListener(mListener);

        translationCheckBoxes[11] = view.findViewById(R.id.cbAnsarian);
        translationCheckBoxes[11].setOnClickListener(mListener);

        translationCheckBoxes[12] = view.findViewById(R.id.cbGhomshei);
        translationCheckBoxes[12].setOnClickListener(mListener);

        translationCheckBoxes[13] = view.findViewById(R.id.cbKuliev);
        translationCheckBoxes[13].setOnClickListener(mListener);

        translationCheckBoxes[14] = view.findViewById(R.id.cbOsmanov);
        translationCheckBoxes[14].setOnClickListener(mListener);

        translationCheckBoxes[15] = view.findViewById(R.id.cbPorokhova);
        translationCheckBoxes[15].setOnClickListener(mListener);

        translationCheckBoxes[16] = view.findViewById(R.id.cbCortes);
        translationCheckBoxes[16].setOnClickListener(mListener);

        translationCheckBoxes[17] = view.findViewById(R.id.cbOzturk);
        translationCheckBoxes[17].setOnClickListener(mListener);

        translationCheckBoxes[18] = view.findViewById(R.id.cbElhayek);
        translationCheckBoxes[18].setOnClickListener(mListener);

        translationCheckBoxes[19] = view.findViewById(R.id.cbPiccardo);
        translationCheckBoxes[19].setOnClickListener(mListener);

    }

    /**
     * Leaving the view stops audio, then saves the current place. Each departure overwrites the
     * bookmark that the next opening reads.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        clearMediaPlayer();

        markedLastPosition();
    }
}
