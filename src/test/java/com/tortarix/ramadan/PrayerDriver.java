package com.tortarix.ramadan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.tortarix.ramadan.utils.Global;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Drives the app as its user does (MainActivity with screen_move, the drawer, the lists) and works
 * out with the adhan library, independently of the app, the times its screens should show.
 */
final class PrayerDriver {
    static final double KARACHI_LAT = 24.8607, KARACHI_LNG = 67.0011;
    /** The app's calculation methods 1-5 as adhan's bare angles: Fajr, then Isha (or minutes after Maghrib for 4). */
    private static final double[][] METHODS = {{}, {18, 18}, {15, 15}, {18, 17}, {18.5, 90}, {19.5, 17.5}};

    private PrayerDriver() {
    }

    /** The host's part with the device in Karachi. */
    static void karachi() {
        Host.startContentServer();
        Host.prepareDevice("Asia/Karachi", KARACHI_LAT, KARACHI_LNG, "Karachi", "Pakistan");
    }

    /** Starts the app on a screen, as the launcher or a notification does, and lets it settle. */
    static MainActivity open(int screen) throws InterruptedException {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screen_move", screen));
    }

    static MainActivity start(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // 1.5 s lets the fix, the layout and the first work reach the main looper.
        Host.runMainLooper(1500);
        return activity;
    }

    /** Lets Home's dua-of-the-day call be answered: its loading dialog closes on an answer or an error (at most 10 s). */
    static void awaitFeed() throws InterruptedException {
        // Waits at most 50 rounds of 200 ms, which is 10 s. It returns at once when no dialog was
        // shown or the latest one is closed.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Host.runMainLooper(200);
        }
    }

    /** Taps a row of the drawer. */
    static void drawer(MainActivity activity, int row) throws InterruptedException {
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, row, row);
        Host.runMainLooper(300);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String stored(int key) {
        Context app = RuntimeEnvironment.getApplication();
        return Global.getStoredStringValue(app, app.getString(key));
    }

    static int storedInt(int key) {
        Context app = RuntimeEnvironment.getApplication();
        return Global.getStoredIntegerValue(app, app.getString(key));
    }

    /** The number of rows of the screen's time table (rvNextPrayer). */
    static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rvNextPrayer)).getAdapter().getItemCount();
    }

    /** A row of the screen's time table as its adapter shows it: the date, then its six columns. */
    static String[] row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvNextPrayer);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is bound off screen, so rows far below the visible ones (row 30 of 31)
        // can still be read.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        int[] ids = {R.id.tvDate, R.id.tvFajar, R.id.tvSunrise, R.id.tvDohar, R.id.tvAsr, R.id.tvMagrib, R.id.tvIsha};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) holder.itemView.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    /** Noon of today plus days, in the device's zone. */
    static Calendar day(int days) {
        Calendar day = Calendar.getInstance();
        // Noon keeps the date unchanged when a daylight-saving shift moves the clock an hour.
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.add(Calendar.DATE, days);
        return day;
    }

    static String dayAndMonth(Calendar day) {
        return new SimpleDateFormat("dd MMM", Locale.US).format(day.getTime());
    }

    /** Adhan's Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha of the day for the app's method and fiqah (1 Hanafi). */
    static Date[] expected(Calendar day, double lat, double lng, int method, int fiqah) {
        // The int literal 90 picks adhan's Isha-interval constructor, so Isha falls 90 minutes
        // after Maghrib. METHODS[4][1] is a double and would be read as a 90 degree angle.
        CalculationParameters params = method == 4 ? new CalculationParameters(18.5, 90)
                : new CalculationParameters(METHODS[method][0], METHODS[method][1]);
        params.madhab = fiqah == 1 ? Madhab.HANAFI : Madhab.SHAFI;
        params.highLatitudeRule = HighLatitudeRule.TWILIGHT_ANGLE;
        // Calendar months start at 0, DateComponents months at 1.
        DateComponents date = new DateComponents(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        PrayerTimes times = new PrayerTimes(new Coordinates(lat, lng), date, params);
        return new Date[]{times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, times.isha};
    }

    /** Karachi's expected times with the method and fiqah its country's row gives (1, Hanafi). */
    static Date[] karachiTimes(int days) {
        return expected(day(days), KARACHI_LAT, KARACHI_LNG, 1, 1);
    }

    /** The shown "hh:mm a" is the expected time plus minutes, within 2 minutes, on the device's clock. */
    static void assertShown(String what, Date expected, int plusMinutes, String shown) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        String wanted = format.format(plus(expected, plusMinutes));
        // Neither string carries a date, so both parse onto the same day and the difference is in
        // minutes of one day.
        long diff = Math.abs(format.parse(shown).getTime() - format.parse(wanted).getTime()) / 60000;
        // The difference is measured round the clock: 11:59 PM against 12:01 AM is 1438 minutes
        // apart and counts as 2.
        assertTrue(what + ": shown " + shown + ", expected " + wanted, Math.min(diff, 1440 - diff) <= 2);
    }

    static Date plus(Date time, int minutes) {
        // 60000L makes the product a long.
        return new Date(time.getTime() + minutes * 60000L);
    }

    /** The alarm set to start the receiver, or null. */
    static ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                // The first matching alarm wins.
                return alarm;
            }
        }
        return null;
    }

    /** When the alarm that starts the receiver goes off, or null when none is set. */
    static Long alarmAt(Class<?> receiver) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(receiver);
        return alarm == null ? null : alarm.triggerAtTime;
    }

    /** Goes off the alarm that starts the receiver, as AlarmManager does, and lets the work run. */
    static void fire(Class<?> receiver) throws Exception {
        // send() starts the receiver as the alarm going off would; it throws if the PendingIntent
        // was cancelled.
        alarm(receiver).operation.send();
        Host.runMainLooper(300);
    }

    /**
     * The alarm is set, within 3 minutes, for the first of the times (in the app's order) still
     * ahead; a time within 3 minutes of now may count as passed, as the app's own minutes decide.
     */
    static void assertAlarm(String what, Long at, Date... times) {
        assertTrue(what + ": no alarm set", at != null);
        long now = System.currentTimeMillis(), margin = 3 * 60000L;
        for (Date time : times) {
            // Times more than 3 minutes past are skipped.
            if (time.getTime() > now - margin) {
                // The first time not skipped passes if the alarm is within 3 minutes of it.
                if (Math.abs(at - time.getTime()) <= margin) {
                    return;
                }
                // A time more than 3 minutes ahead ends the search, since no later time can be the
                // first ahead. A time within 3 minutes of now may have counted as passed, so the
                // next one is tried. With now at 12:00 and times 11:59 and 13:00, an alarm at
                // either passes.
                if (time.getTime() > now + margin) {
                    break;
                }
            }
        }
        throw new AssertionError(what + ": set for " + new Date(at));
    }

    /** Clears the stored settings, as a fresh install has none. */
    static void freshInstall() {
        // commit() writes before it returns, so the next read sees no settings.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    static void click(View view) throws InterruptedException {
        view.performClick();
        Host.runMainLooper(300);
    }
}
