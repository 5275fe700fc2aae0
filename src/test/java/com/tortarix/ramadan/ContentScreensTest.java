/*
 * Checks the content screens end to end. Each test starts MainActivity on the Karachi device with
 * Host's content server, reaches a screen through the drawer, a screen_move value or taps, and
 * asserts what the screen shows or the intent it starts. The static helpers at the end do the
 * moving and reading: they tap a view, find the tappable row around a text, gather the visible
 * texts under a view and poll the main looper until loaded content appears. Started intents are
 * read from the activity's shadow, while toasts, popups and dialogs are read from Robolectric's
 * latest-shown shadows.
 */
package com.tortarix.ramadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.fragments.AboutUsFragment;
import com.tortarix.ramadan.fragments.ContactUsFragment;
import com.tortarix.ramadan.fragments.DownloadTortarixFragment;
import com.tortarix.ramadan.fragments.HomeFragment;
import com.tortarix.ramadan.fragments.IslamicCalendarFragment;
import com.tortarix.ramadan.fragments.LanguageFragment;
import com.tortarix.ramadan.fragments.MasnoonDuaDetailsFragment;
import com.tortarix.ramadan.fragments.NaatListingFragment;
import com.tortarix.ramadan.fragments.NaatPlaylistFragment;
import com.tortarix.ramadan.fragments.NextPrayerTimeFragment;
import com.tortarix.ramadan.fragments.NextSehroIftarTimeFragment;
import com.tortarix.ramadan.fragments.PrayerTimeFragment;
import com.tortarix.ramadan.fragments.SehroIftarFragment;
import com.tortarix.ramadan.fragments.SettingFragment;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The content screens as a user reaches them through MainActivity (the drawer, screen_move and
 * taps), with Host and its content server: one test a job.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostGeocoder.class, qualifiers = "w360dp-h720dp")
public class ContentScreensTest {

    @After
    public void leave() {
        Host.leaveShownActivities();
    }

    @Test
    public void drawerRowsOpenTheirScreensAndMoreAndRateStartStoreIntents() throws Exception {
        MainActivity activity = open(0);
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Drawer rows 0 to 9 each put their fragment into content_frame, in this order.
        Class<?>[] screens = {HomeFragment.class, PrayerTimeFragment.class, NextPrayerTimeFragment.class,
                SehroIftarFragment.class, NextSehroIftarTimeFragment.class, IslamicCalendarFragment.class,
                SettingFragment.class, LanguageFragment.class, ContactUsFragment.class, AboutUsFragment.class};
        for (int row = 0; row < screens.length; row++) {
            drawer.performItemClick(null, row, row);
            Host.runMainLooper(200);
            assertEquals(screens[row], shown(activity).getClass());
        }
        // Drops the activity starts left from the app's launch, so that the next read is the store
        // intent.
        shadowOf(activity).clearNextStartedActivities();
        String[] stores = {"market://search?q=pub:publisher.example",
                "https://play.google.com/store/apps/details?id=com.tortarix.ramadan"};
        // Rows 10 and 11 start a view intent for the store instead of opening a screen, and Home
        // stays shown.
        for (int row = 10; row < 12; row++) {
            drawer.performItemClick(null, row, row);
            Host.runMainLooper(200);
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(stores[row - 10], store.getDataString());
            assertTrue(shown(activity) instanceof HomeFragment);
        }
    }

    @Test
    public void contactUsAndAboutUsLinkTheWebAddress() throws Exception {
        // screen_move 8 opens Contact Us and drawer row 9 opens About Us; both link the same web
        // address.
        MainActivity activity = open(8);
        assertEquals(activity.getString(R.string.screen_contact_us_title), text(activity, R.id.tvHeading));
        assertLinkOpens(activity, "https://app.example");
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 9, 9);
        Host.runMainLooper(200);
        assertEquals(activity.getString(R.string.screen_about_us_title), text(activity, R.id.tvHeading));
        assertLinkOpens(activity, "https://app.example");
    }

    @Test
    public void sharePopupHandsTheTextToSmsAndEmail() throws Exception {
        MainActivity activity = open(0);
        // The share icon shows a PopupMenu, and share picks its items by title.
        activity.findViewById(R.id.ivShare).performClick();
        // Both channels carry the same text: the main page's sharing description followed by the
        // app's share line.
        String text = Constants.SHARING_DESCRIPTION_MAIN_PAGE + Global.ShareTortarixInAll("");

        share(activity, R.string.share_on_sms);
        // The SMS intent is started directly, with the text in sms_body.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(text, sms.getStringExtra("sms_body"));

        share(activity, R.string.share_on_email);
        // The email intent arrives wrapped under EXTRA_INTENT, as a chooser carries it.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals(Constants.SHARING_HEADER, email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void masnoonDuasByCategoryThenADuaWithItsCategory() throws Exception {
        // screen_move 17 opens the Masnoon duas by category; each dua row shows its English title
        // and then its Urdu one, so texts gives them in pairs.
        MainActivity activity = open(17);
        tap(row(activity, "Food"));
        assertEquals("Food", text(activity, R.id.tvCategory));
        assertEquals("Before Eating\nکھانا کھانے سے پہلے\nAfter Eating\nکھانا کھانے کے بعد\n",
                texts(activity.findViewById(R.id.rvAllDuas)));

        tap(row(activity, "Sleep"));
        assertEquals("Sleep", text(activity, R.id.tvCategory));
        assertEquals("Before Sleeping\nسونے سے پہلے\nAfter Waking Up\nجاگنے کے بعد\n",
                texts(activity.findViewById(R.id.rvAllDuas)));

        // A dua opens its details under the category it was reached from.
        tap(row(activity, "After Waking Up"));
        assertTrue(shown(activity) instanceof MasnoonDuaDetailsFragment);
        // The breadcrumb reads across tvBack3, tvBack and tvBack2, in that order.
        assertEquals("Duas > Sleep > Dua", text(activity, R.id.tvBack3) + " " + text(activity, R.id.tvBack)
                + " " + text(activity, R.id.tvBack2));
        assertEquals("Sleep", text(activity, R.id.tvCategory));
        assertEquals("After Waking Up", text(activity, R.id.tvEnglish));
        assertEquals("الحمد لله الذي أحيانا بعد ما أماتنا وإليه النشور", text(activity, R.id.tvArabicTranslate));
    }

    @Test
    public void sixKalmaAndMethodOfPrayerShowTheirTexts() throws Exception {
        // screen_move 18 shows the six Kalmas, and 19 shows the method of prayer.
        MainActivity activity = open(18);
        String[] ordinals = {"First", "Second", "Third", "Fourth", "Fifth", "Sixth"};
        int[] titles = {R.id.tvTitle1, R.id.tvTitle2, R.id.tvTitle3, R.id.tvTitle4, R.id.tvTitle5, R.id.tvTitle6};
        for (int i = 0; i < 6; i++) {
            assertTrue(text(activity, titles[i]).startsWith(ordinals[i] + " Kalima"));
        }
        assertEquals("لَا إِلَٰهَ إِلَّا اللَّهُ مُحَمَّدٌ رَسُولُ اللَّهِ", text(activity, R.id.tvArabic1));

        activity = open(19);
        assertEquals("METHOD OF PRAYER", text(activity, R.id.tvHeadingMethodPrayer));
        assertTrue(text(activity, R.id.tvP8).startsWith("8. End the prayer"));
        assertTrue(text(activity, R.id.tvPW6).startsWith("6. "));
    }

    @Test
    public void naatSearchKhwanListingAndPlaylist() throws Exception {
        MainActivity activity = open(20);
        // The recorder must be installed before any playback starts, so that it captures the first
        // URL.
        List<DataSource> played = recordPlayer();
        AutoCompleteTextView title = activity.findViewById(R.id.acSearchNaatTitle);
        title.setText("Noor");
        // The title search runs on the keyboard's search action.
        title.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.runMainLooper(200);
        assertEquals("Noor Wala Aaya\nBilal Qadri\n", texts(activity.findViewById(R.id.rvNaatListing)));
        tap(row(activity, "Noor Wala Aaya").findViewById(R.id.ivPlaylist));
        assertEquals(activity.getString(R.string.added_to_playlist), ShadowToast.getTextOfLatestToast());

        // Switching to naat khwans searches by reciter; picking the suggestion opens that
        // reciter's full listing.
        activity.findViewById(R.id.rbNaatKhwans).performClick();
        ListPopupWindow suggestions = suggest(activity.findViewById(R.id.acSearchNaatKhuwan), "Bilal");
        assertEquals("Bilal Qadri\n", texts(suggestions.getListView()));
        suggestions.performItemClick(0);
        Host.runMainLooper(200);
        assertTrue(shown(activity) instanceof NaatListingFragment);
        assertEquals("Noor Wala Aaya\nBilal Qadri\nShan e Mustafa\nBilal Qadri\n",
                texts(activity.findViewById(R.id.rvNaatListing)));

        // The playlist holds only the naat added above; tapping it plays its file from the stored
        // naat URL.
        tap(activity.findViewById(R.id.llPlayList));
        assertTrue(shown(activity) instanceof NaatPlaylistFragment);
        assertEquals("Noor Wala Aaya\nBilal Qadri\n", texts(activity.findViewById(R.id.rvNaatListing)));
        tap(row(activity, "Noor Wala Aaya"));
        Host.runMainLooper(500);
        assertEquals("Noor Wala Aaya (Bilal Qadri)", text(activity, R.id.tvTitleAudio));
        assertEquals(DataSource.toDataSource(naatUrl(activity) + "bilal-qadri/noor-wala-aaya.mp3"), played.get(0));

        // A second playlist tap removes the naat, and the list is left empty.
        tap(row(activity, "Noor Wala Aaya").findViewById(R.id.ivPlaylist));
        assertEquals(activity.getString(R.string.remove_from_playlist), ShadowToast.getTextOfLatestToast());
        assertEquals("", texts(activity.findViewById(R.id.rvNaatListing)));
    }

    @Test
    public void popularNaatsFromTheServerPlayTheirUrlAndKhwansOpenTheirListing() throws Exception {
        // screen_move 21 lists the popular naats from the server; their audio URL is the stored
        // naat URL plus the file name.
        MainActivity activity = open(21);
        List<DataSource> played = recordPlayer();
        View mercy = row(activity, "Month of Mercy");
        assertEquals("Light of Madinah\nReciter One\nMonth of Mercy\nReciter Two\nGreetings to the Prophet\nReciter One\n",
                texts(activity.findViewById(R.id.rvPopularNaat)));
        tap(mercy);
        Host.runMainLooper(500);
        assertEquals("Month of Mercy (Reciter Two)", text(activity, R.id.tvTitleAudio));
        assertEquals(DataSource.toDataSource(naatUrl(activity) + "month_of_mercy.mp3"), played.get(0));

        // A khwan row opens the listing of that reciter's naats.
        tap(row(activity, "Hamid Ali"));
        assertTrue(shown(activity) instanceof NaatListingFragment);
        assertEquals("Marhaba Ya Mustafa\nHamid Ali\n", texts(activity.findViewById(R.id.rvNaatListing)));
    }

    @Test
    public void ramadanSmsTwoCategoriesThenAMessagesShare() throws Exception {
        MainActivity activity = open(0);
        tap(activity.findViewById(R.id.llRamadanSms));
        tap(row(activity, "Ramadan Mubarak"));
        // The messages fill in after the tap, so the test polls until they show.
        await(() -> texts(activity.findViewById(R.id.rvCategory)).startsWith("Ramadan has come.\nMay it bring peace to your home.\n"));
        // Back returns to the categories for the second pick.
        activity.onBackPressed();
        Host.runMainLooper(200);
        tap(row(activity, "Eid"));
        RecyclerView messages = activity.findViewById(R.id.rvCategory);
        await(() -> messages.getChildCount() == 2);
        assertEquals("Eid Mubarak to you and your family!\nMay this Eid fill your day with joy.\nEid Mubarak.\n", texts(messages));

        // The shared text joins the message's lines with CRLF, while the row shows them with a
        // plain newline.
        tap(messages.getChildAt(1).findViewById(R.id.ivShare));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Global.ShareTortarixInAll("May this Eid fill your day with joy.\r\nEid Mubarak."),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recipesIftarInEnglishAndSehriInUrduWithTheirDetails() throws Exception {
        MainActivity activity = open(0);
        tap(activity.findViewById(R.id.llRamadanRecipes));
        tap(activity.findViewById(R.id.llIftar));
        // Iftar and Sehri each ask for a language in a dialog: item 0 gives English recipes and
        // item 1 gives Urdu ones.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        View pakoras = row(activity, "Pakoras");
        assertTrue(texts(activity.findViewById(R.id.latestnews)).contains("Fruit Chaat\n"));
        tap(pakoras);
        // The description fills in after the tap, so the test polls until it has text.
        await(() -> text(activity, R.id.detailDesc).length() > 0);
        assertEquals("Pakoras", text(activity, R.id.newsheading));
        assertEquals("INGREDIENTS\n1 cup gram flour\n1 onion\nSalt\nOil for frying\n\nMETHOD\n"
                + "Mix the gram flour, water, salt and sliced onion.\nFry spoonfuls in hot oil until golden.",
                text(activity, R.id.detailDesc));

        // The first back leaves the details and the second leaves the Iftar list.
        activity.onBackPressed();
        activity.onBackPressed();
        Host.runMainLooper(200);
        tap(activity.findViewById(R.id.llSehri));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        View porridge = row(activity, "دلیہ");
        assertTrue(texts(activity.findViewById(R.id.latestnews)).contains("پراٹھا اور انڈے\n"));
        tap(porridge);
        await(() -> text(activity, R.id.detailDesc).length() > 0);
        assertEquals("دلیہ", text(activity, R.id.newsheading));
        assertTrue(text(activity, R.id.detailDesc).contains("\nایک کپ جئی\nدو کپ دودھ\nایک چمچ شہد\nچار کھجوریں\n\n"));
        assertTrue(text(activity, R.id.detailDesc).endsWith("\nجئی کو دودھ میں ابالیں۔\nشہد ملائیں اور کھجور ڈالیں۔"));
    }

    @Test
    public void downloadPageOpensTheStore() throws Exception {
        MainActivity activity = open(0);
        // The More Features row opens the download page, and its icon starts the store's details
        // intent.
        tap(activity.findViewById(R.id.llMoreFeature));
        assertTrue(shown(activity) instanceof DownloadTortarixFragment);
        shadowOf(activity).clearNextStartedActivities();
        tap(activity.findViewById(R.id.ivDownload));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
    }

    /** Starts the app as the host does, on the given screen_move screen, and lets it settle. */
    static MainActivity open(int screen) throws InterruptedException {
        // Each call runs the whole start again, so a test may open a second screen_move screen, as
        // the Kalma test does.
        Host.startContentServer();
        Host.prepareDevice("Asia/Karachi", 24.8607, 67.0011, "Karachi", "Pakistan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screen_move", screen);
        // setup() creates, starts and resumes the activity with the screen_move extra it must
        // read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Host.runMainLooper(500);
        return activity;
    }

    /** The data sources MediaPlayer is given from now on, in order. */
    static List<DataSource> recordPlayer() {
        List<DataSource> played = new ArrayList<>();
        // Applies to every later MediaPlayer: each data source set on one is appended and reported
        // as 60 s long, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        return played;
    }

    static String naatUrl(MainActivity activity) {
        // The naat base URL the app stored; the played addresses are built on it.
        return Global.getStoredStringValue(activity, activity.getString(R.string.KEY_NAAT_URL));
    }

    static Fragment shown(MainActivity activity) {
        // Every screen is placed in content_frame, so the fragment found there is the one shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown under the view, one a line. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // A shown, non-empty TextView gives one line, and a shown group adds its children's lines
        // in child order; hidden views add nothing. For example, two rows of title and author give
        // four lines.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round runs the main looper for 100, so 100 rounds bound the wait; the final assert
        // fails the test if the condition still does not hold.
        for (int wait = 0; wait < 100 && !condition.getAsBoolean(); wait++) {
            Host.runMainLooper(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The tappable view around the shown text, once the text shows. */
    static View row(MainActivity activity, String text) throws InterruptedException {
        // Texts may appear only after loading, so the search is retried until the text shows.
        await(() -> find(activity.findViewById(R.id.content_frame), text) != null);
        View view = find(activity.findViewById(R.id.content_frame), text);
        // Climbs from the text to the nearest ancestor with a click listener, which is the row
        // that reacts to a tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Only an exact match of the whole text counts.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The search goes depth-first in child order, so the first match found is the one
        // returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Types the text into the field and returns its suggestions. Robolectric shows no filtering
     * result on its own: the device's part, the drop-down, is shown here.
     */
    static ListPopupWindow suggest(AutoCompleteTextView field, String text) throws InterruptedException {
        field.setText(text);
        // Setting the text starts the adapter's filtering, and the looper runs so the filtered
        // results are in before the drop-down opens.
        Host.runMainLooper(300);
        field.showDropDown();
        Host.runMainLooper(300);
        return ShadowListPopupWindow.getLatestListPopupWindow();
    }

    static void tap(View view) throws InterruptedException {
        // performClick returns false when no click listener ran, so a tap on an inert view fails
        // the test.
        assertTrue(view.performClick());
        Host.runMainLooper(300);
    }

    /** Picks the share popup's item with the given title. */
    static void share(MainActivity activity, int title) {
        // The popup shown last, which is the one the share icon's click opened.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(activity.getString(title))) {
                // Calls the popup's item listener directly, as a user's pick would.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        // No matching item fails the test, naming the title that was asked for.
        throw new AssertionError("No share item " + activity.getString(title));
    }

    private static void assertLinkOpens(MainActivity activity, String url) {
        TextView desc = activity.findViewById(R.id.tvDesc);
        URLSpan[] links = desc.getUrls();
        // The description must hold exactly one link, and clicking it must start an activity
        // viewing that address.
        assertEquals(1, links.length);
        assertEquals(url, links[0].getURL());
        links[0].onClick(desc);
        assertEquals(Uri.parse(url), shadowOf(activity).getNextStartedActivity().getData());
    }
}
