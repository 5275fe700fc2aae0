/*
 * Checks the rules in Global that the prayer-time alarms rest on by writing settings straight into
 * storage with the store helper, calling one Global method, then reading back stored values or the
 * alarm scheduled for a receiver. The alarm tests first call karachi, which applies the defaults
 * and stores one fixed location, so each starts from the same inputs. The daylight-saving test
 * swaps the JVM default time zone for zones built around the current month, so its outcome does
 * not hang on the date it runs.
 */
package com.tortarix.ramadan;

import static com.tortarix.ramadan.PrayerDriver.alarmAt;
import static com.tortarix.ramadan.PrayerDriver.stored;
import static com.tortarix.ramadan.PrayerDriver.storedInt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import com.tortarix.ramadan.alaramservices.AlarmReceiver;
import com.tortarix.ramadan.alaramservices.AlarmReceiverRamadan;
import com.tortarix.ramadan.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The rules the prayer-time jobs rest on: daylight saving, which switches open which alarm, the
 * sound of each alert, and the months' lengths; and the key hash of a signed package.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalRulesTest {
    /**
     * The Robolectric application that every Global call here reads and writes its stored settings
     * through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void daylightSavingCountsOnlyWhileTheZoneIsInItAndAChangeResetsTheFirstAlert() {
        // Zero-based month of the real clock, so the zones below are placed around today.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // in daylight time from last month to next month; then in it only half a year from now
        TimeZone.setDefault(new SimpleTimeZone(0, "In", (month + 11) % 12, 1, 0, 0, (month + 1) % 12, 28, 0, 0));
        // Marks the first alert as pending, so the test can see checkDST clear it when the
        // daylight state changes.
        store(R.string.KEY_FIRST_TIME_ALERT, 1);
        Global.checkDST(app);
        // Daylight time is stored as 1 while the default zone is in it.
        assertEquals(1, storedInt(R.string.KEY_DAY_LIGHT));
        assertEquals(0, storedInt(R.string.KEY_FIRST_TIME_ALERT));

        store(R.string.KEY_FIRST_TIME_ALERT, 1);
        // Same offset but with daylight time five to seven months ahead, e.g. 1 August to 28
        // October in March, so now lies outside it and the stored flag must become 0.
        TimeZone.setDefault(new SimpleTimeZone(0, "Out", (month + 5) % 12, 1, 0, 0, (month + 7) % 12, 28, 0, 0));
        Global.checkDST(app);
        assertEquals(0, storedInt(R.string.KEY_DAY_LIGHT));
        assertEquals(0, storedInt(R.string.KEY_FIRST_TIME_ALERT));

        // Same zone again: the flag stays 0, and with no change the pending first alert must be
        // left as it was.
        store(R.string.KEY_FIRST_TIME_ALERT, 1);
        Global.checkDST(app);
        assertEquals(1, storedInt(R.string.KEY_FIRST_TIME_ALERT));
    }

    @Test
    public void maghribAlarmOpensForMaghribOrIftarAndEverySwitchOffArmsNothing() {
        // A fixed location and settings, so the times and labels come from the same inputs on
        // every run.
        karachi();
        // A value of 1 turns an alert off; every switch but Maghrib's is set, so the test expects
        // the Maghrib alarm.
        int[] switches = {R.string.KEY_SEHAR_NOTIFICATION, R.string.KEY_FAJAR_NOTIFICATION, R.string.KEY_SUNRSIE_NOTIFICATION,
                R.string.KEY_DOHAR_NOTIFICATION, R.string.KEY_ASAR_NOTIFICATION, R.string.KEY_ISHA_NOTIFICATION, R.string.KEY_IFTAR_NOTIFICATION};
        for (int key : switches) {
            store(key, 1);
        }
        // The stored notification text must name Maghrib, and an alarm aimed at AlarmReceiver must
        // exist.
        Global.setPrayerTimesAlarmNew(app);
        assertTrue(stored(R.string.KEY_PRAYER_NOTIFICATION).startsWith(app.getString(R.string.maghrib_at)));
        assertNotNull(alarmAt(AlarmReceiver.class));

        // Maghrib off and Iftar on: the same alarm is expected to carry the combined Iftar and
        // Maghrib label.
        store(R.string.KEY_MAGRIB_NOTIFICATION, 1);
        store(R.string.KEY_IFTAR_NOTIFICATION, 0);
        Global.setPrayerTimesAlarmNew(app);
        assertTrue(stored(R.string.KEY_PRAYER_NOTIFICATION).startsWith(app.getString(R.string.iftar_and_maghrib_at)));

        // With Iftar off too every switch is off, so no AlarmReceiver alarm may remain.
        store(R.string.KEY_IFTAR_NOTIFICATION, 1);
        Global.setPrayerTimesAlarmNew(app);
        assertNull(alarmAt(AlarmReceiver.class));
    }

    @Test
    public void ramadanWarningNeedsBothItsOffsetAndItsSwitch() {
        karachi();
        // Sehr switch on (0) but both warning offsets zero: no Ramadan warning is expected.
        store(R.string.KEY_SEHAR_NOTIFICATION, 0);
        store(R.string.KEY_PRE_SEHAR_NOTIFICATION, 0);
        store(R.string.KEY_PRE_IFTAR_NOTIFICATION, 0);
        Global.setRamadanTimesAlarmNew(app);
        assertNull(alarmAt(AlarmReceiverRamadan.class));

        // A Sehr warning 20 minutes ahead, stored as a negative offset; the message shows it as 20
        // Min with the stored city in parentheses.
        store(R.string.KEY_PRE_SEHAR_NOTIFICATION, -20);
        Global.setRamadanTimesAlarmNew(app);
        assertNotNull(alarmAt(AlarmReceiverRamadan.class));
        assertEquals("SEHR TIME LEFT", stored(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN_NEW));
        assertEquals(app.getString(R.string.sehr_time_left) + "20 Min (Karachi)", stored(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN));

        // Turning the Sehr switch off removes the warning even though its offset is still set.
        store(R.string.KEY_SEHAR_NOTIFICATION, 1);
        Global.setRamadanTimesAlarmNew(app);
        assertNull(alarmAt(AlarmReceiverRamadan.class));
    }

    @Test
    public void eachAlertSoundsByItsOwnSoundKeyAndTheRamadanWarningsAlways() {
        // Defaults first, so each sound key holds its default: Fajr and Maghrib sound, Sunrise and
        // Sehr are silent.
        Global.ByDefaultSettings(app);
        assertFalse(Global.silentModeOn("Fajar", app));
        assertTrue(Global.silentModeOn("Sunrise", app));
        assertTrue(Global.silentModeOn("Sehar", app));
        assertFalse(Global.silentModeOn("Maghrib", app));
        // Setting Maghrib's own sound key to 1 silences Maghrib alone.
        store(R.string.KEY_SOUND_MAGRIB, 1);
        assertTrue(Global.silentModeOn("Maghrib", app));
        // The two Ramadan warnings sound whatever the sound keys hold.
        assertFalse(Global.silentModeOn("SEHR TIME LEFT", app));
        assertFalse(Global.silentModeOn("IFTAR TIME LEFT", app));
        assertTrue(Global.silentModeOn("", app));
    }

    @Test
    public void monthLengthsAndLeapYears() {
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
                "November", "December"};
        // Lengths for 2026, a common year.
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        for (int i = 0; i < months.length; i++) {
            assertEquals(months[i], days[i], Global.getDayParticularMonth(2026, months[i]));
        }
        // 2028 is divisible by 4, so leap; 2100 by 100 but not 400, so not; 2000 by 400, so leap.
        assertEquals(29, Global.getDayParticularMonth(2028, "February"));
        assertEquals(28, Global.getDayParticularMonth(2100, "February"));
        assertEquals(29, Global.getDayParticularMonth(2000, "February"));
    }

    @Test
    public void hashKeyIsTheShaOfTheInstalledPackagesSignature() throws Exception {
        // A bare activity with no signed package installed: getHashKey is expected to give an
        // empty result.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("", Global.getHashKey(activity));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.hamariweb.tortarix";
        info.signatures = new Signature[]{new Signature("3082016c30820115a003020102")};
        shadowOf(activity.getPackageManager()).installPackage(info);
        // The expected key is the Base64 text, including the trailing newline Base64.DEFAULT adds,
        // of the SHA-1 digest of the one signature's bytes.
        byte[] sha = MessageDigest.getInstance("SHA").digest(info.signatures[0].toByteArray());
        assertEquals(Base64.encodeToString(sha, Base64.DEFAULT), Global.getHashKey(activity));
    }

    /** The defaults, and Karachi stored as its first fix stores it. */
    private void karachi() {
        // Karachi's zone for the JVM clock, matching the stored offset of 5.0 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
        Global.ByDefaultSettings(app);
        Global.storeStringValue(app, app.getString(R.string.KEY_LATITUDE), "24.8607");
        Global.storeStringValue(app, app.getString(R.string.KEY_LONGITUDE), "67.0011");
        Global.storeStringValue(app, app.getString(R.string.KEY_TIMEZONE), "5.0");
        Global.storeStringValue(app, app.getString(R.string.KEY_CITY), "Karachi");
        // Calculation method and fiqah stored as 1, the values MainActivityTest expects the first
        // fix in Pakistan to store.
        store(R.string.KEY_CALC_METHOD, 1);
        store(R.string.KEY_FIQAH, 1);
    }

    /**
     * Stores an int under the string the resource id names, the form in which the app's own code
     * keys its settings.
     */
    private void store(int key, int value) {
        Global.storeIntegerValue(app, app.getString(key), value);
    }
}
