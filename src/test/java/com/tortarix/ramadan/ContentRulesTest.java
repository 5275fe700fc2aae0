package com.tortarix.ramadan;

import static com.tortarix.ramadan.ContentScreensTest.await;
import static com.tortarix.ramadan.ContentScreensTest.open;
import static com.tortarix.ramadan.ContentScreensTest.row;
import static com.tortarix.ramadan.ContentScreensTest.share;
import static com.tortarix.ramadan.ContentScreensTest.suggest;
import static com.tortarix.ramadan.ContentScreensTest.tap;
import static com.tortarix.ramadan.ContentScreensTest.text;
import static com.tortarix.ramadan.ContentScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The rules, branches and error paths the content screens rest on: the share popup's WhatsApp and
 * Twitter branches, the playlist's duplicate rule, the naat title check, the naat suggestions the
 * filter keeps, the dua detail opened from the all-duas list, a recipe list whose server answers
 * with an error, and the dua, SMS and recipe answers that hold no dua or do not parse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostGeocoder.class, qualifiers = "w360dp-h720dp")
public class ContentRulesTest {

    @After
    public void leave() {
        Host.leaveShownActivities();
    }

    @Test
    public void whatsAppNeedsItsAppAndTheTweetKeepsTheWholeText() throws Exception {
        MainActivity activity = open(0);
        activity.findViewById(R.id.ivShare).performClick();

        share(activity, R.string.share_on_whatsapp);
        assertEquals("Please install WhatsApp app", ShadowToast.getTextOfLatestToast());
        // Without WhatsApp installed only the toast appears and no activity starts.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        share(activity, R.string.share_on_whatsapp);
        // The started activity is a chooser; the send intent is wrapped in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        // The text is the main page description followed by the share suffix for "".
        assertEquals(Constants.SHARING_DESCRIPTION_MAIN_PAGE + Global.ShareTortarixInAll(""), send.getStringExtra(Intent.EXTRA_TEXT));

        // The text holds "Sehri & Aftari": encoded, the tweet carries all of it.
        share(activity, R.string.share_on_twitter);
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals("www.twitter.com", tweet.getData().getHost());
        // Newlines are dropped and the store link is appended. getQueryParameter decodes, so the
        // text matches only if the "&" was encoded.
        assertEquals(Constants.SHARING_DESCRIPTION_MAIN_PAGE.replace("\n", "") + Constants.GOOGLEPLAYSTORE_LINK,
                tweet.getData().getQueryParameter("text"));
    }

    @Test
    public void thePlaylistTakesANaatOnceAndPopularNaatsAreNaatsOfTheirOwn() throws Exception {
        MainActivity activity = open(20);
        View madine = row(activity, "Madine Ki Yaad").findViewById(R.id.ivPlaylist);
        tap(madine);
        assertEquals(activity.getString(R.string.added_to_playlist), ShadowToast.getTextOfLatestToast());
        // A second tap on the same naat adds nothing.
        tap(madine);
        assertEquals(activity.getString(R.string.already_added_to_playlist), ShadowToast.getTextOfLatestToast());

        activity = open(21);
        // A naat from the popular list is added as a naat of its own.
        tap(row(activity, "Light of Madinah").findViewById(R.id.ivPlaylist));
        assertEquals(activity.getString(R.string.added_to_playlist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNaatTitleWithDigitsIsRejectedAndTheListStays() throws Exception {
        MainActivity activity = open(20);
        String all = texts(activity.findViewById(R.id.rvNaatListing));
        AutoCompleteTextView title = activity.findViewById(R.id.acSearchNaatTitle);
        // Digits only, which the title check rejects.
        title.setText("123");
        // A tap on the search icon at the field's right end.
        float x = title.getRight() - 1;
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 10, 0));
        Host.runMainLooper(200);
        assertEquals(activity.getString(R.string.please_enter_only_alphabetic_characters), ShadowToast.getTextOfLatestToast());
        // The rejected text stays in the field.
        assertEquals("123", title.getText().toString());
        assertEquals(all, texts(activity.findViewById(R.id.rvNaatListing)));
        assertTrue(all.startsWith("Madine Ki Yaad\nAhmed Karim\n"));
    }

    @Test
    public void naatSuggestionsShowTheNaatsAndKhwansTheFilterKept() throws Exception {
        MainActivity activity = open(20);
        SQLiteDatabase db = new DataBaseHelper(activity).getWritableDatabase();
        // The author and his naat are written straight into the database the screen reads. The
        // naat row's author column, 4, matches the author's id.
        db.execSQL("INSERT INTO naat_author VALUES (?, ?, ?, ?, ?)", new Object[]{4, "Amir Khan", "امیر خان", 1, 4});
        db.execSQL("INSERT INTO naat_title VALUES (?, ?, ?, ?)", new Object[]{6, "Alam e Noor", 4, "amir-khan/alam-e-noor.mp3"});

        // "ala" is also inside Salam and Wala, and "ami" inside Hamid: the suggestions keep only
        // the names with a word that starts with it.
        assertEquals("Alam e Noor\nAmir Khan\n", texts(suggest(activity.findViewById(R.id.acSearchNaatTitle), "ala").getListView()));

        activity.findViewById(R.id.rbNaatKhwans).performClick();
        ListPopupWindow suggestions = suggest(activity.findViewById(R.id.acSearchNaatKhuwan), "ami");
        assertEquals("Amir Khan\n", texts(suggestions.getListView()));
        // Choosing the khwan narrows the list to his naats.
        suggestions.performItemClick(0);
        Host.runMainLooper(200);
        assertEquals("Alam e Noor\nAmir Khan\n", texts(activity.findViewById(R.id.rvNaatListing)));
    }

    @Test
    public void aDuaFromTheAllDuasListHasNoCategoryAndAPlainBack() throws Exception {
        MainActivity activity = open(17);
        tap(row(activity, "Before Sleeping"));
        assertEquals("Before Sleeping", text(activity, R.id.tvEnglish));
        assertEquals("", text(activity, R.id.tvCategory));
        // Opened from the all-duas list, only the plain back is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.tvBack).getVisibility());
        assertEquals(" Back", text(activity, R.id.tvBack2));
    }

    @Test
    public void aServerErrorLeavesTheRecipeListEmptyAndClosesTheDialog() throws Exception {
        MainActivity activity = open(0);
        // The English recipe URL points to a path the content server answers with an error.
        Constants.GET_ENGLISH_RECIPES = Host.startContentServer().url() + "GetHWData.asmx/Missing?catid=";
        tap(activity.findViewById(R.id.llRamadanRecipes));
        tap(activity.findViewById(R.id.llIftar));
        // Item 0 is English; the URL changed above is the English one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.runMainLooper(300);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        ContentScreensTest.await(() -> !loading.isShowing());
        assertEquals("IFTAR ITEMS - افطار آئٹم", text(activity, R.id.tvHeading));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.latestnews)).getChildCount());
        // A failed answer caches nothing for the category.
        assertFalse(Global.storeKeyExist(activity, "recipes_category14"));
    }

    @Test
    public void aDuaAnswerWithNoDuaClosesTheHomeDialog() throws Exception {
        // The server's answer for an unknown id: an empty array.
        Constants.GET_DUA_OF_THE_DAY = "GetRamadanSMS?lang=0&catid=0";
        try {
            MainActivity activity = open(0);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof ProgressDialog);
            await(() -> !loading.isShowing());
            // With no dua in the answer, no fetch time is stored.
            assertFalse(Global.storeKeyExist(activity, activity.getString(R.string.KEY_AYAT_OF_THE_DAY_TIME)));
        } finally {
            Constants.GET_DUA_OF_THE_DAY = "GetDuaOfTheDay";
        }
    }

    @Test
    public void smsAnswersThatDoNotParseCloseTheDialog() throws Exception {
        MainActivity activity = open(0);
        // A category id that is a word where the app reads a number.
        HttpServer categories = answering("[{\"CatID\":\"Eid\",\"Category\":\"Eid\"}]");
        // Only the category request sees this answer.
        Constants.BASE_URL = url(categories);
        tap(activity.findViewById(R.id.llRamadanSms));
        assertTheLoadingDialogCloses();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvCategory)).getChildCount());

        activity.onBackPressed();
        Host.runMainLooper(200);
        Host.startContentServer();
        tap(activity.findViewById(R.id.llRamadanSms));
        // Eid comes from a category list that parses, so only the message answer fails.
        View eid = row(activity, "Eid");
        HttpServer messages = answering("[{\"SMSID\":\"Eid\",\"SMSText\":\"Eid Mubarak.\"}]");
        Constants.BASE_URL = url(messages);
        // BASE_URL is switched after the list is shown and before the tap, so only the messages
        // request reaches the bad server.
        tap(eid);
        assertTheLoadingDialogCloses();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvCategory)).getChildCount());
        categories.stop(0);
        messages.stop(0);
    }

    @Test
    public void recipeAnswersThatDoNotParseCloseTheDialog() throws Exception {
        MainActivity activity = open(0);
        // A category id that is a word where the app reads a number.
        HttpServer recipes = answering("[{\"CategoryID\":\"Iftar\",\"title\":\"Pakoras\",\"link\":\"102\"}]");
        // Both languages point at the bad answer, so the English and Urdu choices fail alike.
        Constants.GET_ENGLISH_RECIPES = url(recipes) + "GetEnglishRecipes?catid=";
        Constants.GET_URDU_RECIPES = url(recipes) + "GetRecipes?catid=";
        tap(activity.findViewById(R.id.llRamadanRecipes));
        tap(activity.findViewById(R.id.llIftar));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTheLoadingDialogCloses();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.latestnews)).getChildCount());

        activity.onBackPressed();
        Host.runMainLooper(200);
        tap(activity.findViewById(R.id.llSehri));
        // Item 1 takes the Urdu URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTheLoadingDialogCloses();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.latestnews)).getChildCount());

        activity.onBackPressed();
        Host.runMainLooper(200);
        Host.startContentServer();
        // The detail request gets the list's JSON, which is no recipe detail, so the description
        // stays empty.
        Constants.CatRecipeDetail = url(recipes) + "GetRecipeDetail?RID=";
        tap(activity.findViewById(R.id.llIftar));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tap(row(activity, "Pakoras"));
        assertTheLoadingDialogCloses();
        assertEquals("", text(activity, R.id.detailDesc));
        recipes.stop(0);
    }

    private static void assertTheLoadingDialogCloses() throws InterruptedException {
        // The dialog must be a ProgressDialog and must close on its own.
        Host.runMainLooper(300);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        await(() -> !loading.isShowing());
    }

    /** A server on 127.0.0.1 that answers every request with the given JSON. */
    private static HttpServer answering(String json) throws IOException {
        // Port 0 lets the system choose a free port; the server listens on loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The exact length is sent, so the body needs no chunking.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        // The trailing slash lets callers append paths directly.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
