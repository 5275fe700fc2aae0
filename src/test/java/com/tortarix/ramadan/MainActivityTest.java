/*
 * Runs MainActivity end to end under Robolectric with the host's content server, a Karachi fix and
 * WorkManager that runs its work at once, then checks the screens against values recomputed
 * through Global's own time helpers, so the assertions hold at any hour. The first test reads
 * Home's labels, works out which prayer and which of Sehr or Iftar comes next, then opens the
 * calendar from the drawer; the second feeds push messages to the messaging service and follows
 * each notification's tap into the app. Each test calls startContentServer and prepareDevice
 * before building any activity or service.
 */
package com.tortarix.ramadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.tortarix.ramadan.fragments.IslamicCalendarFragment;
import com.tortarix.ramadan.pushnotifications.MyFirebaseMessagingService;
import com.tortarix.ramadan.utils.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The app started as the host starts it: Home with the next prayer and the Sehr/Iftar line for the
 * device's location, and the drawer's Islamic calendar; and started from a push message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostGeocoder.class)
public class MainActivityTest {

    /**
     * Pauses the activities still shown after each test, so Home's countdown posts nothing into
     * the next test's main looper.
     */
    @After
    public void leave() {
        Host.leaveShownActivities();
    }

    @Test
    public void startsOnHomeWithTheLocationsTimesAndOpensTheCalendarFromTheDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.startContentServer();
        Host.prepareDevice("Asia/Karachi", 24.8607, 67.0011, "Karachi", "Pakistan");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Half a second of looper time lets the first fix, geocoding and layout posted after setup
        // finish before Home is read.
        Host.runMainLooper(500);

        // The first fix named the city and applied Pakistan's defaults: Karachi method, Hanafi.
        assertEquals("Home", MainActivity.TAG);
        // The heading is the location label followed by the city the geocoder gave for the fix.
        assertEquals(app.getString(R.string.LOCATION_ONLY) + "Karachi", text(activity, R.id.tvHeadingNextPrayer));
        assertEquals(1, Global.getStoredIntegerValue(app, app.getString(R.string.KEY_CALC_METHOD)));
        assertEquals(1, Global.getStoredIntegerValue(app, app.getString(R.string.KEY_FIQAH)));

        // The next prayer is the first of today's and tomorrow's times still ahead.
        List<String> today = Global.changePrayerTime(app);
        List<String> tomorrow = Global.changePrayerTimeAddOneDay(app);
        // Indexes into each day's time list for the six prayers named alongside; entry 4 is
        // skipped, and entry 5 is Maghrib.
        int[] prayers = {0, 1, 2, 3, 5, 6};
        int[] names = {R.string.fajar, R.string.sunrise, R.string.zohar, R.string.asar, R.string.magrib, R.string.isha};
        List<String[]> upcoming = new ArrayList<>();
        // Twelve candidates, today's six then tomorrow's, kept in order when they lie after now;
        // e.g. after today's Isha only tomorrow's six remain and the first is tomorrow's Fajr.
        for (int i = 0; i < 12; i++) {
            String day = i < 6 ? Global.currentDateOnly() : Global.currentDateAddOneDayOnly();
            String time = (i < 6 ? today : tomorrow).get(prayers[i % 6]);
            // Date and time strings are joined and parsed into one instant before the comparison
            // with the current time.
            if (Global.convertStringTimeToDate(day + time).after(Global.currentDate())) {
                upcoming.add(new String[]{app.getString(names[i % 6]), time});
            }
        }
        // Home splits the next prayer over two views: the label with the prayer's name in tvTime,
        // its time in tvNamaz.
        assertEquals(app.getString(R.string.next_prayer) + " (" + upcoming.get(0)[0] + ") : ", text(activity, R.id.tvTime));
        assertEquals(upcoming.get(0)[1], text(activity, R.id.tvNamaz));

        // Sehr ends a minute before Fajr and Iftar is at Maghrib; the line shows the first ahead.
        String[][] sehrIftar = {
                {"SEHR", Global.currentDateOnly(), Global.addMinute(today.get(0), -1)},
                {"IFTAR", Global.currentDateOnly(), today.get(5)},
                {"SEHR", Global.currentDateAddOneDayOnly(), Global.addMinute(tomorrow.get(0), -1)}};
        String sehrIftarLine = text(activity, R.id.tvSehroIftarTimeNew);
        // Only the first entry still ahead is checked, then the loop stops; the line must start
        // with its SEHR or IFTAR word and end with its time, e.g. after today's Maghrib it must
        // show tomorrow's Sehr.
        for (String[] next : sehrIftar) {
            if (Global.convertStringTimeToDate(next[1] + next[2]).after(Global.currentDate())) {
                assertTrue(sehrIftarLine, sehrIftarLine.startsWith(next[0]) && sehrIftarLine.endsWith(next[2]));
                break;
            }
        }

        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Drawer row 5, clicked with a null view; the calendar fragment must then fill the content
        // frame.
        drawer.performItemClick(null, 5, 5);
        Host.runMainLooper(500);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof IslamicCalendarFragment);
        // The current month name and year in US English must appear among the calendar's texts.
        String month = new SimpleDateFormat("MMMM yyyy", Locale.US).format(new Date());
        assertTrue(texts(activity.findViewById(R.id.calendar1)).contains(month));
    }

    @Test
    public void aPushMessageIsShownAndItsTapOpensTheAppAndItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.startContentServer();
        Host.prepareDevice("Asia/Karachi", 24.8607, 67.0011, "Karachi", "Pakistan");
        // Builds the service through Robolectric's service lifecycle, so onMessageReceived can be
        // called on it directly.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        HashMap<String, String> data = new HashMap<>();
        // Title and body carry HTML markup and an entity; the shown notification must have the
        // tags removed and the entity decoded.
        data.put("title", "Eid <b>Mubarak</b>");
        data.put("body", "Sehr &amp; Iftar times");
        data.put("link", "https://app.example/eid");
        service.onMessageReceived(new RemoteMessage(data));
        // The notification is expected under id 20, and a channel for it must exist.
        Notification notification = shadowOf(manager).getNotification(20);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("Eid Mubarak", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sehr & Iftar times", notification.extras.getString(Notification.EXTRA_TEXT));
        // Starting the activity with the intent saved in the tap's PendingIntent must make it
        // start a view intent for the message's link.
        MainActivity activity = PrayerDriver.start(shadowOf(notification.contentIntent).getSavedIntent());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://app.example/eid", opened.getDataString());

        // a message with no link opens Home
        data.remove("link");
        // The second message uses the same id 20, and its tap, with no link, must leave the app on
        // Home.
        service.onMessageReceived(new RemoteMessage(data));
        PrayerDriver.start(shadowOf(shadowOf(manager).getNotification(20).contentIntent).getSavedIntent());
        assertEquals("Home", MainActivity.TAG);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects the text of every TextView under view, depth first, one per line; other views add
     * nothing, so a search for the month covers all of the calendar's labels.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
