/*
 * Drives the alert settings through the app's own screens and checks what each change leaves
 * armed: the prayer alarm for AlarmReceiver and the Ramadan alarm for AlarmReceiverRamadan. Each
 * test prepares the Karachi device, opens MainActivity, moves with the drawer and the Setting
 * rows, and taps switches and Save. It then reads the stored integer keys and the armed alarms
 * back through the PrayerDriver helpers. Expected instants come from karachiTimes for today and
 * tomorrow, so one assertion can list several times the armed alarm may fall on.
 */
package com.tortarix.ramadan;

import static com.tortarix.ramadan.PrayerDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.tortarix.ramadan.alaramservices.AlarmReceiver;
import com.tortarix.ramadan.alaramservices.AlarmReceiverRamadan;
import com.tortarix.ramadan.utils.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The alerts as their user sets them (the rows' switches, the azan, the pre-azan and Ramadan
 * offsets) and as the system delivers them (the alarm, a dismissal, a boot), in Karachi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostGeocoder.class)
public class AlarmJobsTest {
    /**
     * The six rows' switch ids, in the order PrayerTimeFragment lays them out; Isha comes last,
     * which onlyIshaAlert relies on.
     */
    private static final int[] PRAYER_SWITCHES = {R.id.cbFajar, R.id.cbSunrise, R.id.cbDohar, R.id.cbAsr, R.id.cbMagrib, R.id.cbIsha};

    @After
    public void leave() {
        Host.leaveShownActivities();
    }

    @Test
    public void rowSwitchesChooseWhichAlarmIsArmedNext() throws Exception {
        karachi();
        MainActivity activity = open(0);
        drawer(activity, 1);
        // Every prayer switch starts checked; each tap flips it off, storing 1 and re-arming the
        // prayer alarm, so after the loop there is nothing left to arm.
        for (int id : PRAYER_SWITCHES) {
            assertTrue(((CheckBox) activity.findViewById(id)).isChecked());
            click(activity.findViewById(id));
        }
        assertEquals(1, storedInt(R.string.KEY_ISHA_NOTIFICATION));
        assertNull(alarmAt(AlarmReceiver.class));

        // Turning Isha back on stores 0, and the alarm lands one minute past Isha, today's or
        // tomorrow's.
        click(activity.findViewById(R.id.cbIsha));
        assertEquals(0, storedInt(R.string.KEY_ISHA_NOTIFICATION));
        Date[] today = karachiTimes(0), tomorrow = karachiTimes(1);
        assertAlarm("Isha", alarmAt(AlarmReceiver.class), plus(today[5], 1), plus(tomorrow[5], 1));

        drawer(activity, 3);
        // Sehr's switch starts off; its flip passes ramadan as true, so both the prayer alarm and
        // the Ramadan alarm are re-armed.
        assertFalse(((CheckBox) activity.findViewById(R.id.cbSehr)).isChecked());
        click(activity.findViewById(R.id.cbSehr));
        // Sehr ends a minute before the Fajr time; it is checked first each day, Isha last
        assertAlarm("Sehr or Isha", alarmAt(AlarmReceiver.class), today[0], plus(today[5], 1), tomorrow[0]);
        // the Ramadan warning, 20 minutes before Sehr ends
        assertAlarm("Sehr warning", alarmAt(AlarmReceiverRamadan.class), plus(today[0], -20), plus(tomorrow[0], -20));

        // With Sehr off again and Iftar never on, no Ramadan alarm remains and the prayer alarm
        // falls back to Isha alone.
        click(activity.findViewById(R.id.cbSehr));
        assertEquals(1, storedInt(R.string.KEY_SEHAR_NOTIFICATION));
        assertNull(alarmAt(AlarmReceiverRamadan.class));
        assertAlarm("Isha again", alarmAt(AlarmReceiver.class), plus(today[5], 1), plus(tomorrow[5], 1));
    }

    @Test
    public void alarmPlaysTheChosenAzanAndPostsNameTimeAndCityAndDismissingStopsIt() throws Exception {
        // Only Isha's alert stays on, so the alarm fired below is Isha's.
        MainActivity activity = onlyIshaAlert();
        settingsRow(activity, 3);
        // Row 3 of the Setting list holds the azan choice; the second radio button is stored as 1.
        click(activity.findViewById(R.id.rbAzan2));
        click(activity.findViewById(R.id.btnSave));
        assertEquals(1, storedInt(R.string.KEY_AZAN_SOUND));

        // Firing the receiver plays the chosen azan through the shared Global.mPlayer and posts
        // the notification read below.
        fire(AlarmReceiver.class);
        assertEquals(R.raw.azan_from_madina, shadowOf(Global.mPlayer).getSourceResId());
        assertTrue(Global.mPlayer.isPlaying());
        Notification notification = notifications().get(0);
        String title = notification.extras.getString(Notification.EXTRA_TITLE);
        String name = RuntimeEnvironment.getApplication().getString(R.string.isha_at), city = " (Karachi)";
        assertTrue(title, title.startsWith(name) && title.endsWith(city));
        // The title is the localised Isha text, then the time, then the city in brackets; the
        // middle part is cut out and compared with today's Isha time.
        assertShown("Isha", karachiTimes(0)[5], 1, title.substring(name.length(), title.length() - city.length()));

        // Sending the delete intent, as dismissing the notification does, must stop the player and
        // remove the notification.
        notification.deleteIntent.send();
        Host.runMainLooper(300);
        assertFalse(Global.mPlayer.isPlaying());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void previewsReleaseThePlayersTheyReplaceAndLeavingTheScreenReleasesThemAll() throws Exception {
        karachi();
        MainActivity activity = open(0);
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is recorded, so the test can count the ones not
        // yet released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        settingsRow(activity, 3);
        // Opening the azan row leaves 18 players open.
        assertEquals(18, unreleased(players).size());
        // Makkah's azan played, stopped and played again
        for (int i = 0; i < 3; i++) {
            // Three taps on the first preview play, stop and play it again; each replacement
            // releases the player it replaces, so the open count stays 18 and the newest one is
            // playing.
            click(activity.findViewById(R.id.ivAzan1));
        }
        List<MediaPlayer> open = unreleased(players);
        assertEquals(18, open.size());
        assertTrue(open.get(open.size() - 1).isPlaying());

        // Leaving for Home releases every player the screen opened.
        drawer(activity, 0);
        assertEquals(0, unreleased(players).size());
    }

    @Test
    public void preAzanOffsetMovesTheAlarmAndTheRamadanPreAlertArmsOnceIftarIsOn() throws Exception {
        MainActivity activity = onlyIshaAlert();
        Date[] today = karachiTimes(0), tomorrow = karachiTimes(1);
        // Row 4 holds the pre-azan seekbars; progress 30 on Isha's is stored as -10 minutes.
        settingsRow(activity, 4);
        ((SeekBar) activity.findViewById(R.id.sbIsha)).setProgress(30);
        click(activity.findViewById(R.id.btnSave));
        assertEquals(-10, storedInt(R.string.KEY_PRE_ISHA_NOTIFICATION));
        // With no offset the Isha alarm lands at +1 minute, so the -10 offset moves it to -10 + 1
        // = -9.
        assertAlarm("10 minutes before Isha", alarmAt(AlarmReceiver.class), plus(today[5], -9), plus(tomorrow[5], -9));

        // Row 5 holds the Ramadan offsets; progress 60 on Iftar's is stored as -30, and saving
        // arms no Ramadan alarm while the Iftar switch is off.
        settingsRow(activity, 5);
        ((SeekBar) activity.findViewById(R.id.sbIftar)).setProgress(60);
        click(activity.findViewById(R.id.btnSave));
        assertEquals(-30, storedInt(R.string.KEY_PRE_IFTAR_NOTIFICATION));
        assertNull(alarmAt(AlarmReceiverRamadan.class));
        drawer(activity, 3);
        // Turning Iftar on arms the warning at -30 + 1 = -29 minutes from index 4, the Iftar time,
        // today's or tomorrow's.
        click(activity.findViewById(R.id.cbIftar));
        assertAlarm("30 minutes before Iftar", alarmAt(AlarmReceiverRamadan.class), plus(today[4], -29), plus(tomorrow[4], -29));

        // The fired Ramadan alarm's title gives the stored 30 minutes left to Iftar, followed by
        // the city.
        fire(AlarmReceiverRamadan.class);
        String text = RuntimeEnvironment.getApplication().getString(R.string.iftar_time_left) + "30 Min (Karachi)";
        assertEquals(text, notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void bootBroadcastRearmsBothAlarmsWithoutANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        karachi();
        MainActivity activity = open(0);
        drawer(activity, 3);
        // Iftar is turned on so that the boot has a Ramadan alarm to re-arm.
        click(activity.findViewById(R.id.cbIftar));
        // the device restarts: its alarms are gone
        Global.cancelAlarmNew(app);
        Global.cancelAlarmRamadanNew(app);
        assertNull(alarmAt(AlarmReceiver.class));

        // The boot broadcast alone must re-arm both alarms from the stored settings.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.runMainLooper(300);
        Date[] today = karachiTimes(0), tomorrow = karachiTimes(1);
        // All six prayer switches are still on, so the next alarm may fall at any of today's times
        // or at tomorrow's Fajr; the Sunrise candidate carries no extra minute.
        assertAlarm("next prayer", alarmAt(AlarmReceiver.class), plus(today[0], 1), today[1], plus(today[2], 1), plus(today[3], 1),
                plus(today[4], 1), plus(today[5], 1), plus(tomorrow[0], 1));
        // No Iftar offset is stored in this test, and the warning lands 19 minutes before Iftar.
        assertAlarm("Iftar warning", alarmAt(AlarmReceiverRamadan.class), plus(today[4], -19), plus(tomorrow[4], -19));
        assertEquals(0, notifications().size());
    }

    /** Opens the app (its first fix), then today's prayer times, and leaves only Isha's alert on. */
    private static MainActivity onlyIshaAlert() throws Exception {
        karachi();
        MainActivity activity = open(0);
        drawer(activity, 1);
        // PRAYER_SWITCHES ends with Isha, so indices 0 to 4 are every other row.
        for (int i = 0; i < 5; i++) {
            click(activity.findViewById(PRAYER_SWITCHES[i]));
        }
        return activity;
    }

    /** Taps a row of the Setting screen. */
    private static void settingsRow(MainActivity activity, int row) throws Exception {
        // Drawer row 6 opens the Setting screen.
        drawer(activity, 6);
        ((ListView) activity.findViewById(R.id.lvPrayerSetting)).performItemClick(null, row, row);
        // The tapped row opens its screen on the main looper, which must run before the test can
        // find that screen's views.
        Host.runMainLooper(300);
    }

    private static List<MediaPlayer> unreleased(List<MediaPlayer> players) {
        List<MediaPlayer> open = new ArrayList<>();
        for (MediaPlayer player : players) {
            // release puts a player in the END state, so any other state counts as still open.
            if (shadowOf(player).getState() != ShadowMediaPlayer.State.END) {
                open.add(player);
            }
        }
        return open;
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notifications currently posted, as the shadow manager holds them.
        return shadowOf(manager).getAllNotifications();
    }
}
