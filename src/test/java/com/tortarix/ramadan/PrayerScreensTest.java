/*
 * Each test prepares the device through Host (place, time zone, geocoder and content server),
 * starts MainActivity on a screen_move screen through PrayerDriver, and reads what the screen
 * shows or what it stored. Shown times are checked against PrayerDriver.expected, which asks adhan
 * for the same day, place, method and fiqah, with a fixed offset per column and two minutes of
 * slack. Stored settings carry over from one open to the next within a test, so a Home open often
 * comes first to make the first fix. freshInstall clears the settings wherever a step needs the
 * app to start again without them.
 */
package com.tortarix.ramadan;

import static com.tortarix.ramadan.PrayerDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.tortarix.ramadan.customlibraries.HijriCalendar;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import webhost.ContentServer;

/**
 * The prayer-time screens as their user reaches them, each checked against times the adhan
 * library works out: the dua-of-the-day feed, the first fix, today's times, the timetable, Sehr and
 * Iftar with the Ramadan calendar, the prayer settings, Nafil times, Qibla and the Islamic calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostGeocoder.class)
public class PrayerScreensTest {
    /** How each of today's six times is shown against adhan's, in minutes (Sunset is not shown). */
    private static final int[] SHOWN_PLUS = {1, 0, 1, 1, 1, 1};

    /**
     * Runs after every test and hands the activities the test opened to Host to leave.
     */
    @After
    public void leave() {
        Host.leaveShownActivities();
    }

    @Test
    public void duaOfTheDayFeedStoresTheDatesAndTheNaatFolderAndA404KeepsThem() throws Exception {
        karachi();
        ContentServer server = Host.startContentServer();
        // Pointing the base URL at a path the server does not serve makes Home's feed call fail,
        // so the three checks below show what the keys hold when no answer arrives.
        Constants.BASE_URL = server.url() + "missing/";
        open(0);
        awaitFeed();
        assertEquals("", stored(R.string.KEY_ISLAMIC_DATE));
        assertEquals("6 May 2018", stored(R.string.KEY_RAMANDAN_DATE));
        assertEquals("http://naats.example/naats/", stored(R.string.KEY_NAAT_URL));

        // Once the content server has been started again, the second Home open is expected to
        // store feed values: today's Hijri date, the first of Ramadan and a naat folder under the
        // server's URL.
        Host.startContentServer();
        open(0);
        awaitFeed();
        assertEquals(HijriCalendar.getSimpleDate(Calendar.getInstance()), stored(R.string.KEY_ISLAMIC_DATE));
        // Day 1 of Ramadan in the current Umm al-Qura year, turned back into a Gregorian date and
        // formatted like the stored value, for example "6 May 2018".
        UmmalquraCalendar ramadan = new UmmalquraCalendar(new UmmalquraCalendar().get(Calendar.YEAR), UmmalquraCalendar.RAMADHAN, 1);
        assertEquals(new SimpleDateFormat("d MMMM yyyy", Locale.US).format(ramadan.getTime()), stored(R.string.KEY_RAMANDAN_DATE));
        assertEquals(server.url() + "naats/", stored(R.string.KEY_NAAT_URL));
    }

    @Test
    public void firstFixInACountryWithNoRowFallsBackToMwlAndShafiAndWithoutPermissionStoresNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.startContentServer();
        Host.prepareDevice("Europe/London", 51.5074, -0.1278, "London", "United Kingdom");
        open(0);
        // The geocoder's city and the raw latitude are stored as strings by the first fix.
        assertEquals("London", stored(R.string.KEY_CITY));
        assertEquals("51.5074", stored(R.string.KEY_LATITUDE));
        // With no country row for the United Kingdom, the stored method is 3, whose adhan angles
        // in PrayerDriver are Fajr 18 and Isha 17, and the fiqah is 0 (Shafi).
        assertEquals(3, storedInt(R.string.KEY_CALC_METHOD));
        assertEquals(0, storedInt(R.string.KEY_FIQAH));

        freshInstall();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        open(0);
        // Without location permission no fix is taken, so no latitude key is written, the city
        // reads as empty, and method 4 is what gets stored.
        assertFalse(Global.storeKeyExist(app, app.getString(R.string.KEY_LATITUDE)));
        assertEquals("", stored(R.string.KEY_CITY));
        assertEquals(4, storedInt(R.string.KEY_CALC_METHOD));
    }

    @Test
    public void todaysPrayerTimesInKarachiAndInSydneyInItsDaylightSaving() throws Exception {
        // zone, latitude, longitude, city, country, the method and fiqah the first fix gives
        Object[][] places = {{"Asia/Karachi", KARACHI_LAT, KARACHI_LNG, "Karachi", "Pakistan", 1, 1},
                {"Australia/Sydney", -33.8688, 151.2093, "Sydney", "Australia", 3, 0}};
        // Same order as expected() and SHOWN_PLUS: Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha.
        int[] ids = {R.id.tvFajarTime, R.id.tvSunriseTime, R.id.tvDoharTime, R.id.tvAsrTime, R.id.tvMagribTime, R.id.tvIshaTime};
        for (Object[] place : places) {
            // Cleared for each place, so that Sydney gets its own first fix instead of keeping
            // Karachi's stored method and fiqah.
            freshInstall();
            Host.prepareDevice((String) place[0], (double) place[1], (double) place[2], (String) place[3], (String) place[4]);
            Host.startContentServer();
            MainActivity activity = open(0);
            // Drawer row 1 is the today's-times screen whose text views are read below.
            drawer(activity, 1);
            assertEquals(place[3], text(activity, R.id.tvCity));
            Date[] expected = expected(day(0), (double) place[1], (double) place[2], (int) place[5], (int) place[6]);
            for (int i = 0; i < ids.length; i++) {
                // For example, Fajr must show adhan's Fajr plus 1 minute, and Sunrise adhan's
                // sunrise plus 0, each within 2 minutes.
                assertShown(place[3] + " time " + i, expected[i], SHOWN_PLUS[i], text(activity, ids[i]));
            }
        }
    }

    @Test
    public void aFirstFixThatComesOnceTheScreenIsBuiltShowsItsPlaceMethodAndTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // the screen, then the first row's first time column against adhan's time plus minutes
        int[][] screens = {{2, 1}, {4, -1}, {22, 61}};
        for (int[] screen : screens) {
            freshInstall();
            karachi();
            // no fix is known yet: the screen asks for one, which comes after it is built
            Location fix = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            for (String provider : locations.getAllProviders()) {
                shadowOf(locations).setLastKnownLocation(provider, null);
            }
            MainActivity activity = open(screen[0]);
            // Lets a loading dialog, if one is showing, close before the fix arrives, so the fix
            // lands on a settled screen.
            awaitFeed();
            shadowOf(locations).simulateLocation(fix);
            Host.runMainLooper(300);

            // Only the ending is compared, because some of these screens may put text before the
            // city.
            assertTrue(screen[0] + ": " + text(activity, R.id.tvCity), text(activity, R.id.tvCity).endsWith("Karachi"));
            // Method 1, the one Karachi's country row gives, must be named under heading3.
            assertEquals("Calc Methods : " + app.getString(R.string.university_of_islamic_sciences_karachi), text(activity, R.id.heading3));
            Calendar day = day(1);
            int time = 0;
            if (screen[0] == 4) {
                // The Ramadan calendar's first row is the stored first of Ramadan, set to noon as
                // day() does, so that adhan is asked about the same calendar date.
                day.setTime(new SimpleDateFormat("d MMMM yyyy", Locale.US).parse(stored(R.string.KEY_RAMANDAN_DATE)));
                day.set(Calendar.HOUR_OF_DAY, 12);
            } else if (screen[0] == 22) {
                day = day(0);
                time = 5;
            }
            assertShown(screen[0] + " first row", expected(day, KARACHI_LAT, KARACHI_LNG, 1, 1)[time], screen[1], row(activity, 0)[1]);
        }

        // a fix known at once, the permission given only after Home asked: the timetable's list
        // is built before it asks
        freshInstall();
        karachi();
        // The fix exists from the start, but the permission is held back until Home has asked; the
        // timetable opened afterwards must still show Karachi's times.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = open(0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        drawer(activity, 2);
        assertEquals("Karachi", text(activity, R.id.tvCity));
        assertRow(activity, 0, day(1), 1, 1);
    }

    @Test
    public void timetableShowsTheNextSevenAndThirtyDaysAndAWholeMonth() throws Exception {
        karachi();
        MainActivity activity = open(0);
        drawer(activity, 2);
        // The weekly view starts tomorrow: 7 rows for day(1) to day(7).
        assertEquals(7, rows(activity));
        assertRow(activity, 0, day(1), 1, 1);
        assertRow(activity, 6, day(7), 1, 1);

        click(activity.findViewById(R.id.tvNextThirtyDay));
        assertEquals(30, rows(activity));
        // The last of the 30 rows is day(30).
        assertRow(activity, 29, day(30), 1, 1);

        click(activity.findViewById(R.id.tvMonthly));
        PopupWindow months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking January from the month popup lists every day of that month in the current year,
        // so the last of the 31 rows is January 31.
        click(months.getContentView().findViewById(R.id.tvJanuary));
        assertEquals(31, rows(activity));
        // Starting from day(0) keeps the noon hour and the current year, and only the month and
        // day are changed.
        Calendar january31 = day(0);
        january31.set(Calendar.MONTH, Calendar.JANUARY);
        january31.set(Calendar.DAY_OF_MONTH, 31);
        assertRow(activity, 30, january31, 1, 1);
    }

    @Test
    public void sehrIftarTodayAndTheRamadanCalendarFromTheStoredFirstOfRamadan() throws Exception {
        karachi();
        MainActivity activity = open(0);
        awaitFeed();
        drawer(activity, 3);
        Date[] today = karachiTimes(0);
        // Sehr is expected to end at adhan's Fajr with no added minute, and Iftar to fall at
        // Maghrib plus 1.
        assertShown("Sehr ends", today[0], 0, text(activity, R.id.tvSehrTime));
        assertShown("Iftar", today[4], 1, text(activity, R.id.tvIftarTime));

        drawer(activity, 4);
        // the header: each value under its own label
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.LOCATION_ONLY) + "Karachi",
                text(activity, R.id.tvLocation) + text(activity, R.id.tvCity));
        assertEquals("Today:", text(activity, R.id.heading2));
        // The date line opens with today's Gregorian date, for example "Mon, 04 Mar 2024", and
        // only the start is compared.
        assertTrue(text(activity, R.id.tvDateIslamic).startsWith(new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(new Date())));
        assertEquals(31, rows(activity));
        Calendar day = day(0);
        // The calendar is anchored on the date the feed or its default stored, not on a Hijri date
        // worked out here.
        day.setTime(new SimpleDateFormat("d MMMM yyyy", Locale.US).parse(stored(R.string.KEY_RAMANDAN_DATE)));
        day.set(Calendar.HOUR_OF_DAY, 12);
        assertEquals(dayAndMonth(day), row(activity, 0)[0]);
        // Row 30, the 31st row, is expected to be 30 days after the first of Ramadan.
        day.add(Calendar.DATE, 30);
        String[] last = row(activity, 30);
        assertEquals(dayAndMonth(day), last[0]);
        // the calendar shows Sehr two minutes before the Fajr time and Iftar two after Maghrib
        int[] plus = {-1, 0, 1, 1, 3, 1};
        Date[] expected = expected(day, KARACHI_LAT, KARACHI_LNG, 1, 1);
        for (int i = 0; i < plus.length; i++) {
            // last[0] is the date, so column i of the times is at i + 1.
            assertShown("Ramadan 30 column " + i, expected[i], plus[i], last[i + 1]);
        }
    }

    @Test
    public void prayerSettingsSaveMethodAndFiqahAndRestartOnTheTimetableWithTheNewTimes() throws Exception {
        karachi();
        MainActivity activity = open(0);
        drawer(activity, 2);
        click(activity.findViewById(R.id.tvChangeFiqah));
        // Robolectric records the started activity without showing it, so the settings screen is
        // built here from the intent that was recorded.
        Intent settingsIntent = shadowOf(activity).getNextStartedActivity();
        SettingNamazPrayer settings = Robolectric.buildActivity(SettingNamazPrayer.class, settingsIntent).setup().get();
        ((Spinner) settings.findViewById(R.id.spCalcMethod)).setSelection(2);
        click(settings.findViewById(R.id.rbShafi));
        click(settings.findViewById(R.id.btnSave));
        assertEquals(2, storedInt(R.string.KEY_CALC_METHOD));
        assertEquals(0, storedInt(R.string.KEY_FIQAH));

        // Saving is expected to restart MainActivity on screen 2, the timetable, rather than
        // return to the old activity.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(2, restart.getIntExtra("screen_move", -1));
        activity = start(restart);
        // TAG is static, so after the restart it names the screen that the restarted activity
        // opened.
        assertEquals("Prayer Time Table", MainActivity.TAG);
        // Tomorrow's row must now follow method 2 and Shafi Asr, which falls earlier than the
        // Hanafi time checked in the other tests.
        assertRow(activity, 0, day(1), 2, 0);
    }

    @Test
    public void nafilTimesFollowTheDaysPrayerTimes() throws Exception {
        karachi();
        // Home is opened first so its fix stores Karachi before the Nafil screen reads the stored
        // place.
        open(0);
        MainActivity activity = open(22);
        assertEquals(8, rows(activity));
        String[] row = row(activity, 0);
        assertEquals(dayAndMonth(day(0)), row[0]);
        Date[] today = karachiTimes(0);
        assertShown("Tahajjud", today[5], 61, row[1]);
        assertShown("Ishraq", today[1], 15, row[2]);
        // Chast is a quarter of the way from sunrise to Maghrib. For example, sunrise at 06:00 and
        // Maghrib at 18:00 give 09:00.
        assertShown("Chast", new Date(today[1].getTime() + (today[4].getTime() - today[1].getTime()) / 4), 0, row[3]);
        assertShown("Awwabin", today[4], 16, row[4]);
    }

    @Test
    public void qiblaDrawsTheLineFromTheStoredPlaceToTheKaaba() throws Exception {
        karachi();
        open(0);
        MainActivity activity = open(23);
        assertEquals("Karachi", text(activity, R.id.tvCity));
        // The map fragment is nested inside the fragment shown in content_frame, so it is found
        // through that fragment's child manager.
        SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame).getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // The callback fills a one-element array because the lambda cannot assign a local
        // variable; the looper run after it lets the callback happen.
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        Host.runMainLooper(100);
        // The drawn lines are read from GoogleMap's private polylines field, because the map gives
        // no public way to list them.
        Field polylines = GoogleMap.class.getDeclaredField("polylines");
        polylines.setAccessible(true);
        List<LatLng> line = ((List<PolylineOptions>) polylines.get(map[0])).get(0).getPoints();
        // The line starts at the stored Qibla latitude and longitude, parsed from their stored
        // strings.
        assertEquals(Double.parseDouble(stored(R.string.KEY_QIBLA_LATITUDE)), line.get(0).latitude, 1e-9);
        assertEquals(Double.parseDouble(stored(R.string.KEY_QIBLA_LONGITUDE)), line.get(0).longitude, 1e-9);
        assertEquals(21.4225, line.get(1).latitude, 1e-9);
        assertEquals(39.8262, line.get(1).longitude, 1e-9);
    }

    @Test
    public void qiblaNeedlePointsAtTheKaabaAndTheDirectionIsItsBearing() throws Exception {
        karachi();
        open(0);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors are added before the Qibla screen opens, so that it finds them when it
        // registers its listeners.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        MainActivity activity = open(23);
        // the phone lies flat with its top to the east: the field points north, to its left, and down
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{-20, 0, -40}).build());
        Host.runMainLooper(100);
        // from Karachi the Kaaba lies at 267.7 degrees from north, 177.7 degrees right of the phone's top
        assertEquals("268", text(activity, R.id.tvDirection));
        // The compass is turned by minus the phone's heading: the top points east (90°), which
        // gives minus 90.
        assertEquals(-90, rotation(activity.findViewById(R.id.ivCompass)), 1);
        // The needle's angle is the bearing minus the heading: 267.7 minus 90 is 177.7, which is
        // about 178 within 1 degree.
        assertEquals(178, rotation(activity.findViewById(R.id.ivNiddle)), 1);
    }

    @Test
    public void islamicCalendarCustomizeShiftsTheHijriDays() throws Exception {
        karachi();
        MainActivity activity = open(5);
        click(activity.findViewById(R.id.llDateAdjusment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.rbCustomize));
        ((SeekBar) dialog.findViewById(R.id.sbTimeAdjustment)).setProgress(95);
        click(dialog.findViewById(R.id.btnSave));
        assertEquals(5, storedInt(R.string.KEY_CALENDAR_METHOD));
        assertEquals(2, storedInt(R.string.KEY_CALENDAR_ADDITION_CUSTOM));

        Calendar shifted = day(0);
        // With a shift of 2 days, the Hijri day under the 1st of this month should be the Hijri
        // day of the 3rd.
        shifted.set(Calendar.DAY_OF_MONTH, 3);
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        hijri.setTime(shifted.getTime());
        assertEquals(String.valueOf(hijri.get(Calendar.DAY_OF_MONTH)), hijriDayUnderTheFirst(activity.findViewById(R.id.calendar1)));
    }

    /** The row shows the day and its times for the method and fiqah. */
    private static void assertRow(Activity activity, int position, Calendar day, int method, int fiqah) throws Exception {
        String[] row = row(activity, position);
        assertEquals(dayAndMonth(day), row[0]);
        Date[] expected = expected(day, KARACHI_LAT, KARACHI_LNG, method, fiqah);
        for (int i = 0; i < SHOWN_PLUS.length; i++) {
            assertShown(row[0] + " column " + i, expected[i], SHOWN_PLUS[i], row[i + 1]);
        }
    }

    /** The degrees by which the view's animation leaves it turned. */
    private static float rotation(View view) {
        Animation animation = view.getAnimation();
        // The animation is initialized with the view's size and a zero parent size before any
        // transformation is read from it.
        animation.initialize(view.getWidth(), view.getHeight(), 0, 0);
        Transformation transformation = new Transformation();
        // Sampling at the current animation time gives the state the view is left in, which is its
        // final turn once the animation has ended.
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        // A rotation matrix holds sin θ at MSKEW_Y and cos θ at MSCALE_X. For example, -90° gives
        // sin -1 and cos 0, and atan2 returns -90.
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    /** The Hijri day in the calendar's first cell (a Gregorian day over a Hijri day) of the month's day 1. */
    private static String hijriDayUnderTheFirst(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A day cell is taken to be a group of exactly two children, whose first is a TextView
            // reading "1".
            if (group.getChildCount() == 2 && group.getChildAt(0) instanceof TextView
                    && ((TextView) group.getChildAt(0)).getText().toString().equals("1")) {
                return ((TextView) group.getChildAt(1)).getText().toString();
            }
            // The search is depth-first in child order, the first match wins, and null means no
            // cell for day 1 was found.
            for (int i = 0; i < group.getChildCount(); i++) {
                String found = hijriDayUnderTheFirst(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
