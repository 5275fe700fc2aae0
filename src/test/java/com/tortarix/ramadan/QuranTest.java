package com.tortarix.ramadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.fragments.DailySurahDetailsFragment;
import com.tortarix.ramadan.fragments.ParaDetailsBookmarksFragment;
import com.tortarix.ramadan.fragments.ParaDetailsFragment;
import com.tortarix.ramadan.fragments.SurahDetailsBookmarksFragment;
import com.tortarix.ramadan.fragments.SurahDetailsFragment;
import com.tortarix.ramadan.models.QuranBookmarked;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.text.Normalizer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Quran's jobs, each opened from MainActivity with screen_move as the app joins them, then the
 * rules they rest on: the index's mode, resuming at the last surah, and the audio bar's steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostGeocoder.class)
public class QuranTest {
    /**
     * The media provider is also called from the thread that prepares the audio bar's next surah,
     * while the test thread polls the size. A copy-on-write list lets both sides touch it without
     * a lock.
     */
    private final List<String> played = new CopyOnWriteArrayList<>();
    /** The app's background work, once held: it runs when runLoads lets it, in the order asked for. */
    private final List<Runnable> loads = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.startContentServer();
        Host.prepareDevice("Asia/Karachi", 24.8607, 67.0011, "Karachi", "Pakistan");
        // as Host's media info, and each source MediaPlayer is given is noted in played
        Field url = DataSource.class.getDeclaredField("dataSource");
        url.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                played.add((String) url.get(source));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            // Every source lasts 60000 ms with no preparation delay. That is why finishAyat and
            // the loop in the para test idle 61 s: one second past the end, so each completion
            // fires exactly once.
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    @After
    public void leave() {
        Host.leaveShownActivities();
    }

    @Test
    public void indexListsSurahsAndParasAndSearchesByName() throws Exception {
        open(13);
        RecyclerView list = activity.findViewById(R.id.rvSurahList);
        assertEquals(114, list.getAdapter().getItemCount());
        // The match ignores case: "al-IKHLAS" finds "Al-Ikhlas".
        search("al-IKHLAS");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Al-Ikhlas", rowText(0, R.id.tvName));
        search("");
        assertEquals(114, list.getAdapter().getItemCount());

        activity.findViewById(R.id.rbPara).performClick();
        Host.runMainLooper(100);
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals("Sayaqool", rowText(1, R.id.tvName));
    }

    @Test
    public void readerShowsASurahPlaysItsAyatBookmarksAndGoesToTheNextSurah() throws Exception {
        open(13);
        search("Mulk");
        tapRow(0, R.id.llSurah);
        assertTrue(shown() instanceof SurahDetailsFragment);
        String text = text(R.id.tvArabicQuran);
        // The ayat numbers are shown in Arabic-Indic digits. Al-Mulk's 30th ayat is its last, so
        // the whole surah is on the page.
        assertTrue(text, text.contains("تَبَٰرَكَ ٱلَّذِي بِيَدِهِ ٱلۡمُلۡكُ") && text.contains("( ٣٠)"));

        activity.findViewById(R.id.ivPlay).performClick();
        Host.runMainLooper(300);
        assertTrue(played.toString(), played.get(0).endsWith("/quran/aba/ar/067001.mp3"));

        activity.findViewById(R.id.ivQuranBookMark).performClick();
        QuranBookmarked bookmark = new DataBaseHelper(activity).getAllQuranBookmarked(185).get(0);
        assertEquals(67, bookmark.getSoratNo());
        assertEquals("الملك", bookmark.getSurahName());

        TextView next = activity.findViewById(R.id.btnNext);
        assertEquals(activity.getString(R.string.next_surah), next.getText().toString());
        next.performClick();
        Host.runMainLooper(300);
        assertEquals("القلم", text(R.id.tvSurah));
        assertTrue(text(R.id.tvArabicQuran).contains("وَٱلۡقَلَمِ"));
    }

    @Test
    public void resumesRightAfterReading() throws Exception {
        open(13);
        search("Ya-Sin");
        tapRow(0, R.id.llSurah);
        activity.onBackPressed();
        Host.runMainLooper(300);

        assertEquals("Ya-Sin", text(R.id.tvLastReadPositionSurahName));
        activity.findViewById(R.id.llBookMarkQuran).performClick();
        Host.runMainLooper(500);
        assertTrue(shown() instanceof SurahDetailsBookmarksFragment);
        assertEquals("يس", text(R.id.tvSurah));
        assertTrue(text(R.id.tvArabicQuran).contains("يسٓ ( ١)"));
    }

    @Test
    public void dailySurahOpensYaSinWhole() throws Exception {
        open(14);
        assertEquals("Ya-Sin", rowText(5, R.id.tvName));
        tapRow(5, R.id.llSurah);
        assertTrue(shown() instanceof DailySurahDetailsFragment);
        // Ya-Sin runs over paras 22 and 23; the daily reader shows it on one page
        String text = text(R.id.tvArabicQuran);
        assertTrue(text, text.contains("يسٓ ( ١)") && text.contains("تُرۡجَعُونَ ( ٨٣)"));
    }

    @Test
    public void thirteenLinePagerTurnsAPagePrintsItAndGoesOnToTheLastPage() throws Exception {
        open(15);
        // The pager fills its text in the background. This polls for up to about ten seconds
        // before giving up.
        for (int wait = 0; wait < 100 && text(R.id.tvArabicQuran).isEmpty(); wait++) {
            Host.runMainLooper(100);
        }
        String first = text(R.id.tvArabicQuran);
        assertTrue(first.length() > 1300);

        TextView next = activity.findViewById(R.id.btnNext);
        next.performClick();
        assertEquals("Next-2", next.getText().toString());
        String second = text(R.id.tvArabicQuran);
        assertTrue(second.length() > 1300 && !second.equals(first));

        activity.findViewById(R.id.btnPrint).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "QuranImgs/2.jpg").length() > 0);

        // Next goes on to the last page, the end of the text the pager reads
        String quran = Normalizer.normalize(new DataBaseHelper(activity).getArabicQuranThirteenLine(10, 6225), Normalizer.Form.NFC).trim();
        String page = second;
        // At most 1000 presses, so a pager that never reaches the end fails the assert rather than
        // looping forever.
        for (int press = 0; press < 1000 && !quran.endsWith(page.trim()); press++) {
            next.performClick();
            page = text(R.id.tvArabicQuran);
        }
        assertTrue(page, !page.trim().isEmpty() && quran.endsWith(page.trim()));
    }

    @Test
    public void audioBarPlaysPausesAndStepsFromAFilteredList() throws Exception {
        open(13);
        search("ikhlas");
        tapRow(0, R.id.tvArabicAudio);
        View bar = activity.findViewById(R.id.rlAudio);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Al-Ikhlas (Arabic)", text(bar, R.id.tvTitleAudio));
        assertEquals("http://quran-audio.example/ar/112.mp3", played.get(0));
        ImageView play = bar.findViewById(R.id.ivAudioPlay);
        // The icon starts as pa while the surah plays, and one tap switches it to p.
        assertEquals(R.drawable.pa, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.p, shadowOf(play.getDrawable()).getCreatedFromResId());

        bar.findViewById(R.id.ivAudioForward).performClick();
        // the next surah is prepared off the UI thread, but only the UI thread starts it and
        // flips the icon
        for (int i = 0; i < 100 && played.size() < 2; i++) {
            Thread.sleep(20);
        }
        // Gives the worker time to finish. The assert that follows then shows the worker itself
        // left the icon alone, since the main looper has not yet run.
        Thread.sleep(300);
        assertEquals(R.drawable.p, shadowOf(play.getDrawable()).getCreatedFromResId());
        Host.runMainLooper(300);
        assertEquals(R.drawable.pa, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("Al-Falaq (Arabic)", text(bar, R.id.tvTitleAudio));
        assertEquals("http://quran-audio.example/ar/113.mp3", played.get(1));
        bar.findViewById(R.id.ivAudioBackward).performClick();
        Host.runMainLooper(300);
        assertEquals("Al-Ikhlas (Arabic)", text(bar, R.id.tvTitleAudio));
    }

    @Test
    public void asmaUlHusnaShowsANamesDetailAndPlaysTheNames() throws Exception {
        open(16);
        RecyclerView grid = activity.findViewById(R.id.rvAsmaUlHusna);
        row(grid, 84).performClick();
        View page = shown().getView();
        // The two words are joined by a no-break space, not an ordinary one.
        assertEquals("ذُوالْجَلاَلِ\u00A0وَالإكْرَامِ", text(page, R.id.tvName));
        assertEquals("(Zul-Jalaali-wal-Ikram - The Possessor of Majesty and Honour)", text(page, R.id.tvTranslation));

        page.findViewById(R.id.ivAudioPlay).performClick();
        Host.runMainLooper(300);
        assertEquals("ASMA UL HUSNA (Arabic)", text(activity.findViewById(R.id.rlAudio), R.id.tvTitleAudio));
        assertTrue(played.get(0).endsWith("/naats/asma_ul_husna.mp3"));
    }

    @Test
    public void newQuranScreenStartsInTheModeItsRadioShows() throws Exception {
        open(13);
        activity.findViewById(R.id.rbPara).performClick();
        Host.runMainLooper(100);
        // A new activity is opened: the Para choice made in the previous one must not carry over
        // to it.
        open(13);
        assertTrue(((RadioButton) activity.findViewById(R.id.rbSurah)).isChecked());
        assertEquals(114, ((RecyclerView) activity.findViewById(R.id.rvSurahList)).getAdapter().getItemCount());
    }

    @Test
    public void resumeAtTheLastSurahHidesNextAndKeepsTheFont() throws Exception {
        storeBookmark(185, 114, 30, 30, 27, 0, "An-Nas", "الناس");
        open(13);
        activity.findViewById(R.id.llBookMarkQuran).performClick();
        Host.runMainLooper(500);

        assertEquals("الناس", text(R.id.tvSurah));
        // Surah 114 has no surah after it, so Next is removed.
        assertEquals(View.GONE, activity.findViewById(R.id.btnNext).getVisibility());
        activity.onBackPressed();
        Host.runMainLooper(300);
        // Leaving rewrites the last read position, and the stored font of 27 must come back
        // unchanged.
        assertEquals(27, new DataBaseHelper(activity).getAllQuranBookmarked(185).get(0).getFont());
    }

    @Test
    public void dailySurahPlayerStepsThroughTheWholeQuran() throws Exception {
        open(14);
        // Forward follows the Quran's order, 67 to 68, not the order of the daily list.
        assertEquals("Al-Mulk", rowText(8, R.id.tvName));
        tapRow(8, R.id.tvArabicAudio);
        View bar = activity.findViewById(R.id.rlAudio);
        bar.findViewById(R.id.ivAudioForward).performClick();
        Host.runMainLooper(300);
        assertEquals("Al-Qalam (Arabic)", text(bar, R.id.tvTitleAudio));
    }

    @Test
    public void readerInTranslationPlaysAyatInTurnFromTheTappedRowAndGoesOnAtThePageEnd() throws Exception {
        open(13);
        search("Maarij");
        tapRow(0, R.id.llSurah);
        holdLoads();
        tapInMenu(R.id.rbArabic);
        tapInMenu(R.id.cbYousufAli);
        runLoads();
        RecyclerView ayat = activity.findViewById(R.id.rvSurahDetailsTranslation);
        assertEquals(44, ayat.getAdapter().getItemCount());

        // the players take the first ayat and the next, each once, though both loads run after the tap
        activity.findViewById(R.id.ivPlay).performClick();
        runLoads();
        assertEquals(Arrays.asList("070001", "070002"), ayatPlayed());
        // opening the menu with Arabic chosen leaves the ayat playing
        tapInMenu(R.id.tvClose);
        assertEquals(R.mipmap.icon_speaker_pause_grey, playIcon());

        // a second row tapped before the first tap's loads run plays from the second row; the
        // players of the first tap are released, and the device refuses them as a phone does
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        tapAyat(ayat, 2);
        // Position 5 is ayat 6, so after this tap the players take 070006 and 070007, and row 2's
        // ayat never sound.
        tapAyat(ayat, 5);
        System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        runLoads();
        assertEquals(Arrays.asList("070001", "070002", "070006", "070007"), ayatPlayed());

        // after the last ayat Next turns to Nuh, which loads while the list still scrolls
        playLastTwoAyatScrollingAsTheNextPageLoads(ayat);
        assertEquals("نوح", text(R.id.tvSurah));
        assertEquals(28, ayat.getAdapter().getItemCount());

        // the reader left before Nuh starts: nothing more plays
        leaveAndWait();
        // Ends at Al-Ma'arij's last two ayat. Nothing from Nuh's file names appears, even though
        // Nuh's page was shown.
        assertEquals(Arrays.asList("070001", "070002", "070006", "070007", "070043", "070044"), ayatPlayed());
    }

    @Test
    public void readerOpenedFromTheBookmarkAtTheLastSurahHidesNext() throws Exception {
        storeBookmark(185, 114, 30, 30, 22, 0, "An-Nas", "الناس");
        open(13);
        Bundle resume = new Bundle();
        resume.putBoolean("bookmark", true);
        Global.moveFromOneFragmentToAnother(activity, new SurahDetailsFragment(), resume);
        Host.runMainLooper(500);
        assertEquals("الناس", text(R.id.tvSurah));
        assertEquals(View.GONE, activity.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void resumeInTranslationPlaysAyatInTurnAndGoesOnAtThePageEnd() throws Exception {
        storeBookmark(185, 70, 29, 29, 22, 1, "Al-Ma'arij", "المعارج");
        open(13);
        holdLoads();
        activity.findViewById(R.id.llBookMarkQuran).performClick();
        runLoads();
        assertTrue(shown() instanceof SurahDetailsBookmarksFragment);
        RecyclerView ayat = activity.findViewById(R.id.rvSurahDetailsTranslation);
        assertEquals(44, ayat.getAdapter().getItemCount());

        activity.findViewById(R.id.ivPlay).performClick();
        runLoads();
        assertEquals(Arrays.asList("070001", "070002"), ayatPlayed());
        tapInMenu(R.id.tvClose);
        assertEquals(R.mipmap.icon_speaker_pause_grey, playIcon());

        playLastTwoAyatScrollingAsTheNextPageLoads(ayat);
        assertEquals("نوح", text(R.id.tvSurah));
        assertEquals(28, ayat.getAdapter().getItemCount());

        leaveAndWait();
        // Unlike the test above, there is no second tap, so 070006 and 070007 are absent.
        assertEquals(Arrays.asList("070001", "070002", "070043", "070044"), ayatPlayed());
    }

    @Test
    public void dailySurahInTranslationPlaysAyatInTurnAndStopsWhenLeft() throws Exception {
        open(14);
        tapRow(8, R.id.llSurah);
        holdLoads();
        tapInMenu(R.id.rbArabic);
        tapInMenu(R.id.cbYousufAli);
        runLoads();
        assertEquals(30, ((RecyclerView) activity.findViewById(R.id.rvSurahDetailsTranslation)).getAdapter().getItemCount());

        activity.findViewById(R.id.ivPlay).performClick();
        runLoads();
        assertEquals(Arrays.asList("067001", "067002"), ayatPlayed());
        tapInMenu(R.id.tvClose);
        assertEquals(R.mipmap.icon_speaker_pause_grey, playIcon());

        // IndoPak chosen while playing reloads the surah, to play on 2 s later; leaving first stops it
        tapInMenu(R.id.rbIndoPak);
        runLoads();
        leaveAndWait();
        // Exactly the two sources from before the reload. The reload's delayed restart never
        // reached a player.
        assertEquals(Arrays.asList("067001", "067002"), ayatPlayed());
    }

    @Test
    public void paraReaderRecitesInOrderKeepsItOnTheMenuAndShowsNoBismillahForSurah9() throws Exception {
        open(13);
        activity.findViewById(R.id.rbPara).performClick();
        Host.runMainLooper(100);
        // para 10: Al-Anfal from ayat 41, then At-Tawbah
        tapRow(9, R.id.llSurah);
        assertTrue(shown() instanceof ParaDetailsFragment);
        assertEquals("الأنفال", text(R.id.tvSurah));

        tapInMenu(R.id.rbArabic);
        Host.runMainLooper(500);
        activity.findViewById(R.id.ivPlay).performClick();
        Host.runMainLooper(300);
        assertEquals(2, played.size());
        assertTrue(played.toString(), played.get(0).endsWith("/008041.mp3") && played.get(1).endsWith("/008042.mp3"));
        // opening the menu again leaves the recitation alone
        activity.findViewById(R.id.ivMenu).performClick();
        Host.runMainLooper(500);
        assertEquals(played.toString(), 2, played.size());

        activity.findViewById(R.id.btnNext).performClick();
        Host.runMainLooper(500);
        assertEquals("التوبة", text(R.id.tvSurah));
        // At-Tawbah is the one surah shown without a Bismillah.
        assertEquals(View.GONE, activity.findViewById(R.id.tvBismillah).getVisibility());

        // with a translation the two players take the page's first two ayat in order
        tapInMenu(R.id.cbYousufAli);
        Host.runMainLooper(500);
        played.clear();
        activity.findViewById(R.id.ivPlay).performClick();
        Host.runMainLooper(300);
        assertEquals(2, played.size());
        assertTrue(played.toString(), played.get(0).endsWith("/009001.mp3") && played.get(1).endsWith("/009002.mp3"));
    }

    @Test
    public void resumedParaShowsATranslationRecitesItAndGoesOnToTheNextSurah() throws Exception {
        storeBookmark(186, 30, 112, 114, 22, 0, "Amma Yatasa'aloon", "الإخلاص");
        open(13);
        activity.findViewById(R.id.rbPara).performClick();
        Host.runMainLooper(100);
        activity.findViewById(R.id.llBookMarkQuran).performClick();
        Host.runMainLooper(500);
        assertTrue(shown() instanceof ParaDetailsBookmarksFragment);
        assertEquals("الإخلاص", text(R.id.tvSurah));

        tapInMenu(R.id.cbYousufAli);
        Host.runMainLooper(500);
        RecyclerView rows = activity.findViewById(R.id.rvSurahDetailsTranslation);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(4, rows.getAdapter().getItemCount());

        activity.findViewById(R.id.ivPlay).performClick();
        Host.runMainLooper(300);
        assertEquals(2, played.size());
        assertTrue(played.toString(), played.get(0).endsWith("/112001.mp3") && played.get(1).endsWith("/112002.mp3"));
        // opening the menu again leaves the recitation alone
        activity.findViewById(R.id.ivMenu).performClick();
        // Waits longer than 2 s, so a reload triggered by the menu would have had time to start
        // new players.
        Host.runMainLooper(2500);
        assertEquals(played.toString(), 2, played.size());

        // each ayat is heard to its end; after the fourth the next surah follows
        for (int ayat = 0; ayat < 4; ayat++) {
            // 61 s per ayat, four times over, for Al-Ikhlas's four rows. Only after the last one
            // does Al-Falaq appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            Host.runMainLooper(300);
        }
        assertEquals("الفلق", text(R.id.tvSurah));
    }

    private void open(int screen) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screen_move", screen);
        // setup() takes the activity through create, start, resume and visible before the looper
        // runs.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Host.runMainLooper(500);
    }

    private void search(String name) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.etSearchSurah)).setText(name);
        Host.runMainLooper(100);
    }

    /** The list's row at position, scrolled into view as a user would. */
    private View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        Host.runMainLooper(100);
        // Returns null for a row that has not been laid out. The scroll and the looper turn above
        // make sure it is bound first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View row(int position) throws InterruptedException {
        return row(activity.findViewById(R.id.rvSurahList), position);
    }

    private String rowText(int position, int id) throws InterruptedException {
        return text(row(position), id);
    }

    private void tapRow(int position, int id) throws InterruptedException {
        row(position).findViewById(id).performClick();
        Host.runMainLooper(500);
    }

    /** From here on the app's background work waits for runLoads. */
    private void holdLoads() {
        // Every AsyncTask execute from now on only lands in loads. Nothing runs until runLoads is
        // called, which lets a test act between a tap and the work that tap started.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
    }

    /** Runs the held work, and the work it leads to, each with the main looper after it. */
    private void runLoads() throws InterruptedException {
        // Turns the looper first, so work that posts from the main thread has submitted its tasks
        // before the list is checked.
        Host.runMainLooper(100);
        while (!loads.isEmpty()) {
            // First in, first out, so tasks run in the order they were submitted. A task can
            // submit more work through the main looper, so the loop runs until the list stays
            // empty.
            loads.remove(0).run();
            Host.runMainLooper(100);
        }
    }

    /** The ayat playing plays to its end (the device gives each source 60 s). */
    private void finishAyat() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        runLoads();
    }

    /** Back from the reader, then 3 s on. */
    private void leaveAndWait() throws InterruptedException {
        activity.onBackPressed();
        Host.runMainLooper(300);
        // Three seconds is longer than the 2 s the reader waits before playing on after a reload.
        // A start still pending after leaving would therefore show up in played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        runLoads();
    }

    /** Opens the reader's menu and taps the view with the given id in it, then closes it. */
    private void tapInMenu(int id) throws InterruptedException {
        activity.findViewById(R.id.ivMenu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(id).performClick();
        // Dismissed so the next tapInMenu finds a freshly opened popup as the latest one.
        menu.dismiss();
        Host.runMainLooper(100);
    }

    /**
     * Taps the page's last but one row (of 44) and lets both ayat play; the last one's end turns
     * the page, and the list is scrolled after the next page is read and before it is shown.
     */
    private void playLastTwoAyatScrollingAsTheNextPageLoads(RecyclerView ayat) throws InterruptedException {
        tapAyat(ayat, 42);
        runLoads();
        // Ends ayat 43. The second idle then ends ayat 44, the page's last, and that end turns the
        // page.
        finishAyat();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // These loads run with no main-looper turn between them, so the next page is read in the
        // background but not yet shown when the scroll below happens.
        while (!loads.isEmpty()) {
            loads.remove(0).run();
        }
        // Scrolling at this moment checks that a list moving while the new page arrives still ends
        // on the next surah's rows.
        ayat.scrollBy(0, -2000);
        Host.runMainLooper(300);
    }

    /** The reader's play button's icon: pause while an ayat plays. */
    private int playIcon() {
        return shadowOf(((ImageView) activity.findViewById(R.id.ivPlay)).getDrawable()).getCreatedFromResId();
    }

    private void tapAyat(RecyclerView ayat, int position) throws InterruptedException {
        row(ayat, position).findViewById(R.id.llAyat).performClick();
    }

    /** Each source the players were given, by its file name: surah and ayat, three digits each. */
    private List<String> ayatPlayed() {
        List<String> names = new ArrayList<>();
        for (String url : played) {
            // Keeps only the file name without ".mp3". For example, ".../ar/070043.mp3" gives
            // "070043": surah 70, ayat 43.
            names.add(url.substring(url.lastIndexOf('/') + 1, url.length() - 4));
        }
        return names;
    }

    /**
     * A last read position (185 for a surah, 186 for a para): the surah (or para), its start and
     * end (the para of a surah, the surahs of a para), its font and translation (0 for none).
     */
    private static void storeBookmark(int extra, int number, int start, int end, int font, int translation, String name, String arabicName) {
        QuranBookmarked bookmark = new QuranBookmarked();
        bookmark.setSoratNo(number);
        bookmark.setStartCounter(start);
        bookmark.setEndCounter(end);
        bookmark.setExtra(extra);
        bookmark.setFont(font);
        bookmark.setTranslation(translation);
        bookmark.setSurahNameEnglish(name);
        bookmark.setSurahName(arabicName);
        new DataBaseHelper(RuntimeEnvironment.getApplication()).addQuranBookMared(bookmark, extra);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A view's text, its Arabic marks in the canonical order that this file's literals have. */
    private static String text(View parent, int id) {
        return Normalizer.normalize(((TextView) parent.findViewById(id)).getText(), Normalizer.Form.NFC);
    }
}
