/*
 * Shows one page of a surah, either a whole single-para surah or one para of a longer one, as a
 * single Arabic text block with one clickable span per ayat or as a translation list. It reads the
 * page from the database off the UI thread and plays ayat-by-ayat audio fetched over the network.
 * Two media players leapfrog: one plays while the other prepares the next ayat, and each
 * completion moves the highlight on and, past the page's last ayat, presses the next button to
 * load the following para or surah. The offset fields and the firstPlay/playFromStart flags tie
 * the text, highlight and audio together, so a reload first resets them and releases the players.
 * The location, script, translation and font size are saved as a bookmark record when the view
 * goes or the bookmark icon is tapped, and read back from the first saved record on creation.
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

public class SurahDetailsBookmarksFragment extends Fragment {

    /**
     * Plays the current ayat while mpAyatWisePreLoad prepares the next one. On each completion the
     * finished player is released and rebuilt to load a later ayat while the other one starts, so
     * the two swap roles.
     */
    private MediaPlayer mpAyatWise;
    private MediaPlayer mpAyatWisePreLoad;
    TextView surahNameView;
    TextView paraNameView;
    /**
     * Spannable over plainText carrying one clickable span per ayat and the yellow highlight; it
     * is rebuilt on every text load.
     */
    Spannable quranSpannable;
    TextView arabicQuranView;
    TextView bismillahView;
    ImageView menuIcon;
    ImageView fontIcon;
    ImageView playIcon;
    ImageView bookmarkIcon;
    Button nextButton;
    ScrollView scrollView;
    Activity activity;
    List<QuranBookmarked> bookmarks;
    DataBaseHelper dbHelper;
    AllAyatAdapter adapter;
    ProgressDialog progressDialog;
    RecyclerView translationList;
    List<Ayat> ayatList;
    /**
     * Set from the arguments; it stays -1 when neither "surah" nor "para" is given and no bookmark
     * supplies a value.
     */
    int surahNumber = -1;
    /**
     * Page text as read from the database, with each ayat number held between an "m" and the
     * following "n"; audio paths and ayat counts are parsed from it. plainText is the same text
     * with digits and those letters removed and is what is shown and spanned, so character offsets
     * into the two strings do not line up.
     */
    String quranText = "";
    /**
     * Para range of the current surah; startPara is the page shown and is moved up towards endPara
     * by loadNext.
     */
    int startPara = -1;
    int endPara = -1;
    /**
     * Last scroll state of the translation list; the menu opens only while the list is idle.
     */
    int scrollState = 0;
    /**
     * First visible translation row, kept current by the scroll listener, saved in the bookmark
     * and used to reposition the list after each translation load.
     */
    int firstVisibleItem = 0;
    int fontSize = 22;
    /**
     * plainText offset where the highlighted ayat starts, or -1 when none is highlighted, in which
     * case removePreviousHighlighted does nothing.
     */
    int highlightStart = -1;
    String plainText = "";
    /**
     * Whether playback carries across reloads; loadData restarts audio when it is set, so
     * advancing the page during playback keeps playing.
     */
    boolean autoPlay = false;
    String surahNameEnglish = "";
    boolean openedFromBookmark = false;
    /**
     * Lets the saved scroll offset be applied only on the first load after opening from a
     * bookmark; later loads scroll to the top.
     */
    boolean restoreScrollPending = true;
    /**
     * arabicMode chooses the script passed to the database queries; translationMode chooses the
     * list over the single text view, and translationIndex is the checked translation slot.
     */
    boolean arabicMode = false;
    boolean translationMode = false;
    int translationIndex = 0;
    // Runs the delayed start of a translation page; clearMediaPlayer drops a start still waiting.
    Handler autoPlayHandler = new Handler();

    /**
     * Makes the translation check boxes act as one choice. A checked tap selects that slot and an
     * unchecked tap returns to the Arabic-only view. Every other box is unchecked, then the page
     * reloads with playback stopped and its offsets reset.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int tappedId = v.getId();
                for (int i = 0; i < translationCheckBoxes.length; i++) {
                    CheckBox cb = translationCheckBoxes[i];
                    if (cb.getId() == tappedId) {
                        if (!cb.isChecked()) {
                            translationIndex = 0;
                            translationMode = false;
                        } else {
                            translationIndex = i;
                            translationMode = true;
                        }
                        autoPlay = false;
                        resetAllVaues();
                        clearMediaPlayer();
                        loadData();
                    } else {
                        cb.setChecked(false);
                    }
                }
            } catch (Exception e) {

            }
        }
    };
    /**
     * Slots 0 to 19 are filled by setReferencesCheckBoxes when the menu popup is built. A slot's
     * index is the translationIndex given to the adapter, and it is stored plus one in the
     * bookmark.
     */
    CheckBox[] translationCheckBoxes = new CheckBox[20];
    /**
     * Zero-based index of the ayat being played within the page, compared with getCountAyatOfPage
     * on every completion.
     */
    int ayatInPage = 0;
    /**
     * In text mode, the plainText offset where the next highlight starts; in translation mode, the
     * row whose audio is looked up next.
     */
    int ayatOffset = 0;
    /**
     * quranText offset from which getAudioPathFromAyat looks for the next ayat number.
     */
    int searchOffset = 0;
    /**
     * While firstPlay is set, the next prepared ayat starts by itself and is not highlighted by
     * player1's load; later loads only prepare. When playFromStart is false, the next path lookup
     * reads the number at searchOffset as it stands, because a tap has already placed it there.
     */
    boolean firstPlay = true;
    boolean playFromStart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "surah" and "para" both fill surahNumber, and "surah" wins when both are present.
        // "bookmark" only flags a restore; the location is taken from the saved record in
        // setReferences.
        if (getArguments() != null) {
            if (getArguments().containsKey("surah") || getArguments().containsKey("para")) {
                surahNumber = getArguments().getInt(getArguments().containsKey("surah") ? "surah" : "para");
                surahNameEnglish = getArguments().getString("SurahNameEnglish");
            } else if (getArguments().containsKey("bookmark")) {
                openedFromBookmark = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_surah_details, container, false);

        // Must run before setReferences: the adapter is built with translationIndex, and the
        // bookmark branch there reads the records loaded here.
        setDeclarationCollections();
        setReferences(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Players are released before the position is saved. A record is written every time the
        // view is destroyed, so the next opening from a bookmark resumes here.
        clearMediaPlayer();
        markedLastPosition();
    }

    public void setDeclarationCollections() {
        activity = getActivity();
        dbHelper = new DataBaseHelper(getActivity());
        ayatList = new ArrayList<>();
        autoPlay = false;

        bookmarks = new ArrayList<>();
        // Only the first record stored under 185, the value markedLastPosition writes with, is
        // used. Its script, translation and list row are applied on every opening, while the
        // surah, para, scroll offset and font are applied only when openedFromBookmark.
        bookmarks.addAll(dbHelper.getAllQuranBookmarked(185));
        if (bookmarks != null && bookmarks.size() > 0) {
            firstVisibleItem = bookmarks.get(0).getRvPosition();
            // whichWise 0 means arabicMode. A translation value of 0 means none; any other value
            // is the slot plus one, so a stored 3 gives translationIndex 2.
            if (bookmarks.get(0).getWhichWise() == 0) {
                arabicMode = true;
            } else {
                arabicMode = false;
            }
            if (bookmarks.get(0).getTranslation() == 0) {
                translationMode = false;
                translationIndex = 0;
            } else {
                translationMode = true;
                translationIndex = bookmarks.get(0).getTranslation() - 1;
            }
        }
    }

    public void setReferences(View rootView) {
        progressDialog = Global.getProgessDialog(getActivity(), "Loading..");
        scrollView = rootView.findViewById(R.id.sv);
        bismillahView = rootView.findViewById(R.id.tvBismillah);
        arabicQuranView = rootView.findViewById(R.id.tvArabicQuran);

        // Both typefaces are loaded once from assets; the Arabic one is used here and both are
        // passed to the adapter.
        Typeface arabicTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/d2.otf");
        Typeface translationTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        arabicQuranView.setTypeface(arabicTypeFace);
        arabicQuranView.setTextSize(22);
        surahNameView = rootView.findViewById(R.id.tvSurah);
        paraNameView = rootView.findViewById(R.id.tvPara);
        // Tapping either the para or surah header goes back.
        paraNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        surahNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        menuIcon = rootView.findViewById(R.id.ivMenu);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Ignores taps while the translation list is still scrolling.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE)
                        showPopupSample(menuIcon);
                } catch (Exception e) {

                }
            }
        });
        fontIcon = rootView.findViewById(R.id.ivFont);
        fontIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupFont();
            }
        });
        nextButton = rootView.findViewById(R.id.btnNext);

        playIcon = rootView.findViewById(R.id.ivPlay);
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four cases are tried in order: resume a paused current player, pause a playing
                // one, do the same for the preloading player, and otherwise start a fresh run from
                // the page's first ayat. A player counts as paused only when its position is past
                // 1 ms.
                if (Global.isNetworkAvailable(getActivity())) {
                    if (mpAyatWise != null && !mpAyatWise.isPlaying() && mpAyatWise.getCurrentPosition() > 1) {
                        mpAyatWise.start();
                        playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                        autoPlay = true;
                    } else if (mpAyatWise != null && mpAyatWise.isPlaying()) {
                        mpAyatWise.pause();
                        playIcon.setImageResource(R.mipmap.icon_speaker_play_grey);
                        autoPlay = false;
                    } else if (mpAyatWisePreLoad != null && !mpAyatWisePreLoad.isPlaying() && mpAyatWisePreLoad.getCurrentPosition() > 1) {
                        mpAyatWisePreLoad.start();
                        playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                        autoPlay = true;
                    } else if (mpAyatWisePreLoad != null && mpAyatWisePreLoad.isPlaying()) {
                        mpAyatWisePreLoad.pause();
                        playIcon.setImageResource(R.mipmap.icon_speaker_play_grey);
                        autoPlay = false;
                    } else {
                        ayatInPage = 0;
                        playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                        autoPlay = true;
                        // Keeps quranText and plainText, which the path lookup and highlight need.
                        // It also leaves highlightStart alone, so the old highlight is cleared on
                        // the first step.
                        resetAllVauesWithoutStrings();
                        audioPlay();
                    }
                } else {
                    showDialogInternetConnectivity();
                }
            }
        });
        bookmarkIcon = rootView.findViewById(R.id.ivQuranBookMark);
        bookmarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same save as onDestroyView, with a confirmation toast.
                markedLastPosition();
                Toast.makeText(getActivity(), "Marked Last Read Position successfully", Toast.LENGTH_SHORT).show();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoPlay is left as it is, so playback resumes on the next page once loadData
                // finishes. The completion listeners also reach here through performClick at the
                // end of a page.
                resetAllVaues();
                clearMediaPlayer();
                loadNext();
            }
        });
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        translationList = rootView.findViewById(R.id.rvSurahDetailsTranslation);
        // Feeds scrollState to the menu guard and firstVisibleItem to the bookmark.
        translationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        translationList.setLayoutManager(layoutManager);
        IItemClickedPosition itemClickedListener = new IItemClickedPosition() {
            @Override
            public void performAction(int pos) {
                // A tap on another row, or on row 0, restarts playback from that row by making the
                // row index the next audio and highlight position. Tapping the row already
                // playing, other than row 0, does nothing.
                if (ayatInPage != pos || pos == 0) {
                    clearMediaPlayer();
                    firstPlay = true;
                    playFromStart = false;
                    autoPlay = true;
                    playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                    ayatInPage = pos;
                    ayatOffset = pos;
                    audioPlay();
                }
            }
        };

        // The adapter starts at size 22; a bookmarked size is applied only to the Arabic view
        // below.
        adapter = new AllAyatAdapter(getActivity(), ayatList, itemClickedListener, arabicTypeFace, 22, translationTypeFace, translationIndex, getActivity());
        translationList.setAdapter(adapter);
        // When opened from a bookmark, the location comes from the first saved record; otherwise
        // the para range is looked up for surahNumber.
        if (openedFromBookmark && bookmarks != null && bookmarks.size() > 0) {
            surahNumber = bookmarks.get(0).getSoratNo();
            startPara = bookmarks.get(0).getStartCounter();
            endPara = bookmarks.get(0).getEndCounter();
            surahNameEnglish = bookmarks.get(0).getSurahNameEnglish();
            loadData();
            // The saved font size is applied to the Arabic view after loading and kept for the
            // next save.
            fontSize = bookmarks.get(0).getFont();
            arabicQuranView.setTextSize(fontSize);
        } else {
            getParaNumbBySurah();
            loadData();
        }
        // Surah 9 is shown without the bismillah line and surah 114 without a next button;
        // loadNext repeats both checks after advancing.
        if (surahNumber != 9) bismillahView.setVisibility(View.VISIBLE);
        else bismillahView.setVisibility(View.GONE);
        if (surahNumber == 114) nextButton.setVisibility(View.GONE);

    }

    public void showPopupSample(View anchorView) {
        final LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.activity_popup, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final RadioButton radioButtonArabic = popupView.findViewById(R.id.rbArabic);
        final RadioButton radioButtonIndoPak = popupView.findViewById(R.id.rbIndoPak);
        // The script in use is checked before the listeners are set, so opening the menu reloads
        // nothing.
        if (arabicMode) {
            radioButtonArabic.setChecked(true);
        } else {
            radioButtonIndoPak.setChecked(true);
        }

        // Only this listener reloads: it sets arabicMode from its state, stops playback, reloads
        // and then flips the other button. Trace a tap on IndoPak: its listener unchecks Arabic,
        // this runs with b false and reloads, and setting IndoPak back to true fires nothing
        // because it is already checked. Each switch therefore reloads once.
        radioButtonArabic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                try {
                    if (b) {
                        arabicMode = true;
                        resetAllVaues();
                        clearMediaPlayer();
                    } else {
                        arabicMode = false;
                        resetAllVaues();
                        clearMediaPlayer();
                    }
                    loadData();
                    radioButtonIndoPak.setChecked(!b);
                } catch (Exception e) {

                }
            }
        });
        radioButtonIndoPak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                radioButtonArabic.setChecked(!b);
            }
        });
        TextView buttonClose = popupView.findViewById(R.id.tvClose);
        buttonClose.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setReferencesCheckBoxes(popupView);

        // Checks the current translation's box; setChecked does not call the click listener, so
        // this reloads nothing.
        if (translationMode && translationCheckBoxes[translationIndex] != null)
            translationCheckBoxes[translationIndex].setChecked(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.showAsDropDown(anchorView);

    }

    /**
     * Dialog that back cannot dismiss; its single button just closes it.
     */
    private void showDialogInternetConnectivity() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("No Internet Connection");
        alertDialogBuilder.setMessage("Please connect to the Internet.")
                .setCancelable(false)
                .setNegativeButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        alertDialogBuilder.create().show();
    }


    /**
     * player1 loads the current ayat and starts it on the first call of a run, then player2
     * prepares the next one. The order matters because each load's onPreExecute runs at once on
     * the UI thread, taking the next path and moving the offsets.
     */
    private void audioPlay() {
        player1();
        player2();
    }

    /**
     * Drops any delayed start, stops and releases both players, and shows the play icon. It leaves
     * autoPlay and the offsets as they are, so callers reset those themselves.
     */
    private void clearMediaPlayer() {
        autoPlayHandler.removeCallbacksAndMessages(null);
        if (mpAyatWise != null) {
            if (mpAyatWise.isPlaying()) mpAyatWise.stop();
            mpAyatWise.release();
            mpAyatWise = null;
        }
        if (mpAyatWisePreLoad != null) {
            if (mpAyatWisePreLoad.isPlaying()) mpAyatWisePreLoad.stop();
            mpAyatWisePreLoad.release();
            mpAyatWisePreLoad = null;
        }
        this.playIcon.setImageResource(R.mipmap.icon_speaker_play_grey);
    }

    /**
     * getParaNumber gives either one number or a range "a-b"; startPara takes the first part and
     * endPara the last. For example "3-4" gives 3 and 4, while "5" gives 5 and 5. A part that is
     * not numeric throws NumberFormatException to the caller.
     */
    private void getParaNumbBySurah() {
        String paraNo = dbHelper.getParaNumber(surahNumber);
        if (paraNo.contains("-")) {
            String paraNumbers[] = dbHelper.getParaNumber(surahNumber).split("-");
            startPara = Integer.parseInt(paraNumbers[0]);
            endPara = Integer.parseInt(paraNumbers[paraNumbers.length - 1]);
        } else {
            startPara = Integer.parseInt(paraNo);
            endPara = startPara;
        }
    }

    private void loadData() {
        // The label records whether the page is a whole surah or one para of a longer one, and
        // loadNext chooses what to advance by comparing this label.
        if (startPara == endPara) nextButton.setText(activity.getResources().getString(R.string.next_surah));
        else nextButton.setText(activity.getResources().getString(R.string.next_para));
        paraNameView.setText(dbHelper.getParaNameByParaNumber(startPara));
        surahNameView.setText(dbHelper.getSurahNamebyId(surahNumber));
        // Text mode reads the page's text and translation mode reads its list of ayat; both read
        // off the UI thread and update views in onPostExecute.
        if (!translationMode) {
            arabicQuranView.setVisibility(View.VISIBLE);
            translationList.setVisibility(View.GONE);
            new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... params) {
                    try {
                        plainText = "";
                        quranText = "";
                        quranText = dbHelper.getArabicQuranByParaWise(surahNumber, startPara, arabicMode);
                    } catch (Exception e) {

                    }

                    return "";
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {

                        // Views are updated only while the activity is not finishing; this also
                        // dismisses the dialog that onPreExecute showed.
                        if (!getActivity().isFinishing() && progressDialog != null) {
                            progressDialog.dismiss();
                            // Strips every digit and every "m" and "n", leaving the text with the
                            // ")" that the span and highlight code treats as each ayat's end.
                            plainText = quranText.replaceAll("[0-9]", "");
                            plainText = plainText.replace("m", "");
                            plainText = plainText.replace("n", "");
                            quranSpannable = new SpannableString(plainText);
                            if (!plainText.isEmpty()) setQuranicAyatTextViewClicable();
                            adapter.notifyDataSetChanged();
                            // The scroll is posted to run after the new text has been set, and
                            // audio restarts only after it, from the page's first ayat.
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (openedFromBookmark && restoreScrollPending) {
                                        if (bookmarks != null && bookmarks.size() > 0)
                                            scrollView.scrollTo(0, bookmarks.get(0).getScrollPosition());
                                        restoreScrollPending = false;
                                    } else {
                                        scrollView.scrollTo(0, 0);
                                    }
                                    if (autoPlay) {
                                        playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                                        audioPlay();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {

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
            arabicQuranView.setVisibility(View.GONE);
            translationList.setVisibility(View.VISIBLE);
            new AsyncTask<String, String, String>() {
                // The page is read here and handed to the adapter's list on the UI thread.
                List<Ayat> pageAyat = new ArrayList<>();

                @Override
                protected String doInBackground(String... params) {
                    try {
                        pageAyat = dbHelper.getArabicQuranByParaWiseTranslation(surahNumber, startPara, arabicMode);
                    } catch (Exception e) {

                    }

                    return "";
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {
                        // The list given to the adapter is refilled in place rather than replaced.
                        ayatList.clear();
                        ayatList.addAll(pageAyat);
                        // Passes 0 for arabicMode or 1 otherwise, together with the translation
                        // slot.
                        adapter.changeQuranFont(arabicMode ? 0 : 1, translationIndex);
                        if (!getActivity().isFinishing() && progressDialog != null) {
                            progressDialog.dismiss();
                            adapter.notifyDataSetChanged();
                            // Returns to the last row seen on every translation load, not only
                            // after a bookmark.
                            translationList.scrollToPosition(firstVisibleItem);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (openedFromBookmark && restoreScrollPending) {
                                        if (bookmarks != null && bookmarks.size() > 0)
                                            scrollView.scrollTo(0, bookmarks.get(0).getScrollPosition());
                                        restoreScrollPending = false;
                                    } else {
                                        scrollView.scrollTo(0, 0);
                                    }
                                }
                            });
                            // Unlike text mode, playback starts 2000 ms after the list is shown
                            // rather than at once.
                            if (autoPlay) {
                                playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                                autoPlayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        audioPlay();
                                    }
                                }, 2000);
                            }
                        }
                    } catch (Exception e) {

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
     * Creates the current player only when none exists, then always queues a new load for it. Its
     * completion listener pages on: a page with ayat 1 to 7 has count 6, each finished ayat raises
     * ayatInPage by one, and a completion that finds it at 6 presses the next button if it is
     * shown.
     */
    private void player1() {
        if (mpAyatWise == null) {
            mpAyatWise = new MediaPlayer();
            mpAyatWise.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                /**
                 * Called when the end of a media source has been reached
                 * during playback.
                 *
                 * @param mp the MediaPlayer that reached the end of the file
                 */
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mpAyatWise.release();
                    mpAyatWise = null;
                    // The finished player is released first. The preloaded one then starts, and
                    // player1() builds a fresh current player that only prepares the ayat after
                    // the one now starting, because firstPlay is false by then. Without a
                    // preloaded player, playback stops here.
                    int ayatCountOfPage = getCountAyatOfPage();
                    if (ayatInPage >= ayatCountOfPage) {
                        if (nextButton.getVisibility() == View.VISIBLE) {
                            nextButton.performClick();
                        }
                    } else {
                        if (ayatInPage < ayatCountOfPage) {
                            ayatInPage = ayatInPage + 1;
                            if (mpAyatWisePreLoad != null) {
                                mpAyatWisePreLoad.start();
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
     * Mirror of player1 with the roles swapped: on completion it starts mpAyatWise and rebuilds
     * itself to prepare the following ayat.
     */
    private void player2() {
        if (mpAyatWisePreLoad == null) {
            mpAyatWisePreLoad = new MediaPlayer();
            mpAyatWisePreLoad.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mpAyatWisePreLoad.release();
                    mpAyatWisePreLoad = null;
                    int ayatCountOfPage = getCountAyatOfPage();
                    if (ayatInPage >= ayatCountOfPage) {
                        if (nextButton.getVisibility() == View.VISIBLE) {
                            nextButton.performClick();
                        }
                    } else {
                        if (ayatInPage < ayatCountOfPage) {
                            ayatInPage = ayatInPage + 1;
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

    private void loadNewAssetForPlayer1() {
        new AsyncTask<String, Void, String>() {
            // prepare() blocks, so it runs on the thread pool. The player and its ayat are taken
            // on the UI thread, in call order; a player released in the meantime by
            // clearMediaPlayer fails here instead of loading into the one that replaced it.
            final MediaPlayer player = mpAyatWise;
            String ayatPath;

            @Override
            protected String doInBackground(String... strings) {
                try {
                    player.setDataSource("http://quran-audio.example/quran/aba/ar/" + ayatPath + ".mp3");
                    player.prepare();
                    // Only the first load of a run starts by itself; every later ayat is started
                    // by the other player's completion listener.
                    if (firstPlay) {
                        player.start();
                        firstPlay = false;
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
                // The first load of a run skips highlighting, and loadNewAssetForPlayer2
                // highlights that ayat right after. Each later load highlights the ayat now
                // starting, then looks up the path of the next one.
                if (!firstPlay) nextAyatHighlighted();
                try {
                    ayatPath = getAudioPathFromAyat();
                } catch (Exception e) {
                    // No ayat follows the page's last one: nothing is loaded.
                    cancel(false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadNewAssetForPlayer2() {
        new AsyncTask<String, Void, String>() {
            // As in loadNewAssetForPlayer1.
            final MediaPlayer player = mpAyatWisePreLoad;
            String ayatPath;

            @Override
            protected String doInBackground(String... strings) {
                try {
                    // Prepared only; the other player's completion listener starts it.
                    player.setDataSource("http://quran-audio.example/quran/aba/ar/" + ayatPath + ".mp3");
                    player.prepare();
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
                // Highlights before reading the path, so in translation mode ayatOffset has
                // already moved to the next row when getAudioPathFromAyat reads it.
                nextAyatHighlighted();
                try {
                    ayatPath = getAudioPathFromAyat();
                } catch (Exception e) {
                    cancel(false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Under the "next para" label it advances one para, hiding the bismillah, but only while
     * startPara is below endPara; for example 3 of 3-4 loads para 4. Otherwise it moves to the
     * next surah and looks up that surah's para range.
     */
    private void loadNext() {
        if (nextButton.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.next_para))) {
            if (startPara < endPara) {
                bismillahView.setVisibility(View.GONE);
                startPara = startPara + 1;
                loadData();
            }
        } else {
            surahNumber = surahNumber + 1;
            if (surahNumber != 9)
                bismillahView.setVisibility(View.VISIBLE);
            else
                bismillahView.setVisibility(View.GONE);
            getParaNumbBySurah();
            loadData();
        }
        if (surahNumber == 114) nextButton.setVisibility(View.GONE);
    }

    /**
     * Writes a record under 185, the value setDeclarationCollections reads back. It holds the
     * location, scroll offset, list row, script (0 when arabicMode), translation (slot plus one,
     * or 0 for none), font size and the displayed names.
     */
    private void markedLastPosition() {
        QuranBookmarked quranBookmarked = new QuranBookmarked();
        quranBookmarked.setSoratNo(surahNumber);
        quranBookmarked.setStartCounter(startPara);
        quranBookmarked.setEndCounter(endPara);
        quranBookmarked.setScrollPosition(scrollView.getScrollY());
        quranBookmarked.setRvPosition(firstVisibleItem);
        if (arabicMode) quranBookmarked.setWhichWise(0);
        else quranBookmarked.setWhichWise(1);
        if (!translationMode) quranBookmarked.setTranslation(0);
        else quranBookmarked.setTranslation(translationIndex + 1);
        quranBookmarked.setExtra(185);
        quranBookmarked.setFont(fontSize);
        quranBookmarked.setSurahName(surahNameView.getText().toString());
        quranBookmarked.setParaName(paraNameView.getText().toString());
        quranBookmarked.setSurahNameEnglish(surahNameEnglish);
        dbHelper.addQuranBookMared(quranBookmarked, 185);
    }

    /**
     * Builds the audio name as a three-digit surah number followed by a three-digit ayat number,
     * left-padded with zeros cut from "001". Example: surah 2, ayat 12. "12" has length 2, so
     * "001".substring(0, 1) gives "0" and "012"; "2" gets "00", giving "002012".
     */
    private String getAudioPathFromAyat() {
        if (!translationMode) {
            // Moves just past the next "m", reads the digits up to the following "n" and leaves
            // searchOffset on that "n", so the next call finds the next marker. After a tap,
            // playFromStart is false and the first call reads from the offset the tap set.
            if (playFromStart) {
                searchOffset = quranText.indexOf("m", searchOffset) + 1;
            }
            if (!playFromStart) playFromStart = true;
            int ayatNumberEnd = quranText.indexOf("n", searchOffset);
            String text = quranText.substring(searchOffset, ayatNumberEnd);
            int numberLength = text.length();
            int lengthDiff = 3 - numberLength;
            int ayatNumber = Integer.parseInt(text);
            text = "001".substring(0, lengthDiff) + ayatNumber;
            numberLength = String.valueOf(surahNumber).length();
            lengthDiff = 3 - numberLength;
            text = "001".substring(0, lengthDiff) + surahNumber +
                    text;
            searchOffset = ayatNumberEnd;
            return text;
        } else {
            // Takes the number from the row at ayatOffset; the prefixing works as in text mode.
            String ayatNo = String.valueOf(ayatList.get(ayatOffset).getAyatNo());
            int numberLength = ayatNo.length();
            int lengthDiff = 3 - numberLength;
            int ayatNumber = Integer.parseInt(ayatNo);
            ayatNo = "001".substring(0, lengthDiff) + ayatNumber;
            numberLength = String.valueOf(surahNumber).length();
            lengthDiff = 3 - numberLength;
            ayatNo = "001".substring(0, lengthDiff) + surahNumber +
                    ayatNo;
            return ayatNo;
        }
    }

    /**
     * Returns the zero-based index of the page's last ayat, from the first and last numbers held
     * between "m" and "n" in quranText. Numbers 8 and 20 give 12, which means 13 ayat. Empty text
     * gives 0.
     */
    private int getCountAyatOfPage() {
        if (!translationMode) {
            if (!quranText.isEmpty()) {
                int numberEnd = quranText.indexOf("n");
                int numberStart = quranText.indexOf("m") + 1;
                String firstAyatNo = quranText.substring(numberStart, numberEnd);
                numberEnd = quranText.lastIndexOf("n");
                numberStart = quranText.lastIndexOf("m") + 1;
                String lastAyatNo = quranText.substring(numberStart, numberEnd);
                return Integer.parseInt(lastAyatNo) - Integer.parseInt(firstAyatNo);
            } else {
                return 0;
            }
        } else {
            // The last row's index, as in text mode.
            return ayatList.size() - 1;
        }
    }

    /**
     * In text mode it highlights from ayatOffset through the next ")", clears the previous
     * highlight, scrolls to the line where the ayat starts and moves ayatOffset to its end. In
     * translation mode it selects only row ayatOffset, scrolls the list there and moves on to the
     * next row.
     */
    private void nextAyatHighlighted() {
        if (!translationMode) {
            if (quranSpannable != null) {
                int endIndex = plainText.indexOf(")", ayatOffset) + 1;
                removePreviousHighlighted(highlightStart);
                quranSpannable.setSpan(new BackgroundColorSpan(Color.YELLOW), ayatOffset, endIndex, 0);
                arabicQuranView.setText(quranSpannable);
                // The line is found now, while its top is read inside the posted run.
                final int line = arabicQuranView.getLayout().getLineForOffset(ayatOffset);
                highlightStart = ayatOffset;
                ayatOffset = endIndex;
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int y = arabicQuranView.getLayout().getLineTop(line);
                        scrollView.scrollTo(0, y);
                    }
                });
            }
        } else {
            removeHighlightedForTranslation(ayatOffset);
            adapter.notifyDataSetChanged();
            translationList.scrollToPosition(ayatOffset);
            ayatOffset = ayatOffset + 1;
        }
    }

    /**
     * Does nothing while highlightStart is -1; otherwise it lays a transparent background span
     * over the earlier ayat, from previousStart through its ")". Offsets out of range are ignored.
     */
    private void removePreviousHighlighted(int previousStart) {
        try {
            if (highlightStart != -1) {
                int previousEnd = plainText.indexOf(")", previousStart) + 1;
                quranSpannable.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), previousStart, previousEnd, 0);
                arabicQuranView.setText(quranSpannable);
            }
        } catch (IndexOutOfBoundsException ioe) {

        }
    }

    /**
     * Marks only the row at startingIndex as selected and clears every other row; an index past
     * the end leaves none selected.
     */
    private void removeHighlightedForTranslation(int startingIndex) {
        if (ayatList != null && ayatList.size() > 0) {
            for (int i = 0; i < ayatList.size(); i++) {
                Ayat item = ayatList.get(i);
                if (i == startingIndex) item.setSelected(true);
                else item.setSelected(false);
            }
        }
    }

    /**
     * Restores the start-of-page playback state and empties both texts. Callers run it, then
     * clearMediaPlayer, before a reload so the next run starts at the first ayat.
     */
    private void resetAllVaues() {
        highlightStart = -1;
        ayatInPage = 0;
        ayatOffset = 0;
        searchOffset = 0;
        plainText = "";
        quranText = "";
        firstPlay = true;
        playFromStart = true;
    }

    /**
     * Like resetAllVaues but keeps the texts and highlightStart, for restarting playback on a page
     * already shown.
     */
    private void resetAllVauesWithoutStrings() {
        ayatInPage = 0;
        ayatOffset = 0;
        searchOffset = 0;
        firstPlay = true;
        playFromStart = true;
    }

    /**
     * Menu titles are matched against string resources to pick 18, 22, 25 or 27. The size is
     * applied to both views and kept in fontSize for the bookmark; an unmatched title changes
     * nothing.
     */
    private void showPopupFont() {
        PopupMenu popup = new PopupMenu(getActivity(), fontIcon);
        popup.getMenuInflater().inflate(R.menu.popup_quran_font_size, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals(getString(R.string.small_font))) {
                    arabicQuranView.setTextSize(18);
                    adapter.changeFontSize(18);
                    fontSize = 18;
                } else if (item.getTitle().equals(getString(R.string.medium_font))) {
                    arabicQuranView.setTextSize(22);
                    adapter.changeFontSize(22);
                    fontSize = 22;
                } else if (item.getTitle().equals(getString(R.string.large_font))) {
                    arabicQuranView.setTextSize(25);
                    adapter.changeFontSize(25);
                    fontSize = 25;
                } else if (item.getTitle().equals(getString(R.string.very_large_font))) {
                    arabicQuranView.setTextSize(27);
                    adapter.changeFontSize(27);
                    fontSize = 27;
                } else {
                    return true;
                }
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        popup.show();
    }

    /**
     * Fills the slots in a fixed order. That order defines each translation's index, so changing
     * it changes what stored bookmarks and the adapter's translationIndex refer to.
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


    /**
     * Adds one clickable span per ayat, count plus one of them, each from the running offset to
     * just past the next ")". It expects ayatOffset to be 0 on entry and resets it to 0, so
     * highlighting starts at the first ayat.
     */
    private void setQuranicAyatTextViewClicable() {
        int ayatCountOfPage = getCountAyatOfPage();
        for (int i = 0; i <= ayatCountOfPage; i++) {
            int endIndex = plainText.indexOf(")", ayatOffset) + 1;
            quranSpannable.setSpan(new myClickableSpan(i), ayatOffset, endIndex, 0);
            ayatOffset = endIndex;
        }
        arabicQuranView.setText(quranSpannable);
        arabicQuranView.setMovementMethod(LinkMovementMethod.getInstance());
        ayatOffset = 0;
    }

    /**
     * Clickable range of one ayat in text mode; ayatIndex is its zero-based position in the page.
     */
    public class myClickableSpan extends ClickableSpan {
        int ayatIndex;

        private myClickableSpan(int ayatIndex) {
            super();
            this.ayatIndex = ayatIndex;
        }

        @Override
        public void onClick(View widget) {
            // A tap restarts playback at the tapped ayat: it highlights that ayat and sets the
            // text and audio offsets to it before starting a fresh run.
            if (Global.isNetworkAvailable(getActivity())) {
                Spanned s = (Spanned) ((TextView) widget).getText();
                removePreviousHighlighted(highlightStart);
                quranSpannable.setSpan(new BackgroundColorSpan(Color.YELLOW), s.getSpanStart(this), s.getSpanEnd(this), 0);
                arabicQuranView.setText(quranSpannable);
                ayatOffset = s.getSpanStart(this);
                highlightStart = s.getSpanStart(this);
                ayatInPage = ayatIndex;
                searchOffset = 0;
                // Passes ayatIndex + 1 "m" markers, so searchOffset lands just after the tapped
                // ayat's "m"; with playFromStart false, the next lookup reads its number directly.
                // For example, ayatIndex 2 passes three markers.
                for (int i = 0; i < ayatIndex + 1; i++) {
                    searchOffset = quranText.indexOf("m", searchOffset) + 1;
                }
                clearMediaPlayer();
                firstPlay = true;
                playFromStart = false;
                autoPlay = true;
                playIcon.setImageResource(R.mipmap.icon_speaker_pause_grey);
                audioPlay();
            } else {
                showDialogInternetConnectivity();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the spans in black, like the rest of the text.
            ds.setColor(getActivity().getResources().getColor(R.color.black));
            ds.setUnderlineText(false); // set to false to remove underline
        }
    }
}
