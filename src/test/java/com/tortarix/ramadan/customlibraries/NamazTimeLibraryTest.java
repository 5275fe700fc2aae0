package com.tortarix.ramadan.customlibraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.batoulapps.adhan.internal.SolarTime;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * NamazTimeLibrary against times worked out independently by the adhan library, within 2 minutes.
 * Adhan is given bare angles (no method adjustments), so both compute the same rules.
 */
public class NamazTimeLibraryTest {

    private static final TimeZone KARACHI_ZONE = TimeZone.getTimeZone("Asia/Karachi");
    private static final double KARACHI_LAT = 24.8607, KARACHI_LNG = 67.0011;

    /** Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha of the library for a day. */
    private static ArrayList<String> times(int method, int juristic, Calendar day, double lat, double lng, double tz) {
        // A fresh instance per call, so the settings of one call never carry into the next.
        NamazTimeLibrary lib = new NamazTimeLibrary();
        lib.setTimeFormat(lib.Time12);
        lib.setCalcMethod(method);
        lib.setAsrJuristic(juristic);
        lib.setAdjustHighLats(lib.AngleBased);
        // Zero minute offsets for all seven times, so the library's own times are compared
        // unshifted.
        lib.tune(new int[7]);
        return lib.getPrayerTimes(day, lat, lng, tz);
    }

    private static Calendar day(TimeZone zone, int year, int month, int date) {
        Calendar cal = new GregorianCalendar(zone);
        // set() leaves seconds and milliseconds as they were, so clear() first makes the day
        // exactly noon.
        cal.clear();
        cal.set(year, month - 1, date, 12, 0);
        return cal;
    }

    /** Asserts that "hh:mm a" is within 2 minutes of the instant, read in the zone. */
    private static void assertNear(String what, Date expected, String actual, TimeZone zone) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        format.setTimeZone(zone);
        // Formatting the expected instant drops its seconds, so both sides are whole minutes.
        String wanted = format.format(expected);
        Calendar got = Calendar.getInstance(zone);
        got.setTime(format.parse(actual));
        Calendar want = Calendar.getInstance(zone);
        want.setTime(format.parse(wanted));
        // Parsing "hh:mm a" gives no date, so both are compared as minutes of the day; taking the
        // smaller of diff and 1440 - diff makes 11:59 PM and 12:01 AM 2 minutes apart.
        long diff = Math.abs(got.get(Calendar.HOUR_OF_DAY) * 60 + got.get(Calendar.MINUTE)
                - want.get(Calendar.HOUR_OF_DAY) * 60 - want.get(Calendar.MINUTE));
        assertTrue(what + ": got " + actual + ", expected " + wanted, Math.min(diff, 1440 - diff) <= 2);
    }

    private static PrayerTimes adhan(double lat, double lng, int y, int m, int d, CalculationParameters params) {
        return new PrayerTimes(new Coordinates(lat, lng), new DateComponents(y, m, d), params);
    }

    @Test
    public void karachiMethodAllTimesAndHanafiAgainstShafiAsr() throws Exception {
        // Method 1 and juristic 1 are the Karachi method and Hanafi Asr; the zone offset 5 is
        // Karachi's UTC+5.
        ArrayList<String> hanafi = times(1, 1, day(KARACHI_ZONE, 2026, 2, 18), KARACHI_LAT, KARACHI_LNG, 5);
        // A double second argument is adhan's Isha angle, here 18 degrees like Fajr.
        CalculationParameters params = new CalculationParameters(18, 18.0);
        params.madhab = Madhab.HANAFI;
        PrayerTimes expected = adhan(KARACHI_LAT, KARACHI_LNG, 2026, 2, 18, params);

        assertEquals(7, hanafi.size());
        assertNear("Fajr", expected.fajr, hanafi.get(0), KARACHI_ZONE);
        assertNear("Sunrise", expected.sunrise, hanafi.get(1), KARACHI_ZONE);
        assertNear("Dhuhr", expected.dhuhr, hanafi.get(2), KARACHI_ZONE);
        assertNear("Asr Hanafi", expected.asr, hanafi.get(3), KARACHI_ZONE);
        // Adhan's maghrib is sunset itself, so it checks both Sunset and the Karachi Maghrib.
        assertNear("Sunset", expected.maghrib, hanafi.get(4), KARACHI_ZONE);
        assertNear("Maghrib", expected.maghrib, hanafi.get(5), KARACHI_ZONE);
        assertNear("Isha", expected.isha, hanafi.get(6), KARACHI_ZONE);

        // Juristic 0 is Shafi, whose Asr comes earlier than the Hanafi one.
        String shafiAsr = times(1, 0, day(KARACHI_ZONE, 2026, 2, 18), KARACHI_LAT, KARACHI_LNG, 5).get(3);
        params.madhab = Madhab.SHAFI;
        assertNear("Asr Shafi", adhan(KARACHI_LAT, KARACHI_LNG, 2026, 2, 18, params).asr, shafiAsr, KARACHI_ZONE);
    }

    @Test
    public void ishaIntervalAndMaghribAngle() throws Exception {
        // Umm al-Qura: Fajr 18.5 degrees, Isha 90 minutes after Maghrib (at sunset)
        ArrayList<String> ummAlQura = times(4, 0, day(KARACHI_ZONE, 2026, 2, 18), KARACHI_LAT, KARACHI_LNG, 5);
        // The int 90 makes adhan's Isha an interval in minutes after Maghrib, not an angle.
        PrayerTimes expected = adhan(KARACHI_LAT, KARACHI_LNG, 2026, 2, 18, new CalculationParameters(18.5, 90));
        assertNear("Umm al-Qura Fajr", expected.fajr, ummAlQura.get(0), KARACHI_ZONE);
        assertNear("Umm al-Qura Maghrib", expected.maghrib, ummAlQura.get(5), KARACHI_ZONE);
        assertNear("Umm al-Qura Isha", expected.isha, ummAlQura.get(6), KARACHI_ZONE);

        // Tehran: Fajr 17.7, Isha 14, Maghrib when the sun is 4.5 degrees down. Adhan has no
        // Maghrib angle; its own solar model gives the evening hour angle for -4.5 degrees.
        ArrayList<String> tehran = times(6, 0, day(KARACHI_ZONE, 2026, 2, 18), KARACHI_LAT, KARACHI_LNG, 5);
        expected = adhan(KARACHI_LAT, KARACHI_LNG, 2026, 2, 18, new CalculationParameters(17.7, 14.0));
        DateComponents date = new DateComponents(2026, 2, 18);
        // true asks for the hour angle after transit, the evening one; the result is hours after
        // 0:00 UTC.
        double maghribUtcHours = new SolarTime(date, new Coordinates(KARACHI_LAT, KARACHI_LNG)).hourAngle(-4.5, true);
        // Date.UTC counts years from 1900 and months from 0; 13.5 hours adds 48,600,000 ms.
        Date maghrib = new Date(Date.UTC(2026 - 1900, 1, 18, 0, 0, 0) + Math.round(maghribUtcHours * 3600000));
        assertNear("Tehran Fajr", expected.fajr, tehran.get(0), KARACHI_ZONE);
        assertNear("Tehran Sunset", expected.maghrib, tehran.get(4), KARACHI_ZONE);
        assertNear("Tehran Maghrib", maghrib, tehran.get(5), KARACHI_ZONE);
        assertNear("Tehran Isha", expected.isha, tehran.get(6), KARACHI_ZONE);
    }

    @Test
    public void highLatitudeSummerUsesAngleBasedRule() throws Exception {
        // London at midsummer: the sun never gets 17 or 18 degrees below the horizon, so Fajr and
        // Isha are angle/60 of the night from sunrise and sunset. Standard time (UTC), as the app
        // adds daylight saving apart.
        TimeZone utc = TimeZone.getTimeZone("UTC");
        double lat = 51.5074, lng = -0.1278;
        ArrayList<String> mwl = times(3, 0, day(utc, 2026, 6, 21), lat, lng, 0);
        // TWILIGHT_ANGLE is adhan's angle/60 rule: on a 7.5 hour night, Fajr is 18/60 × 7.5 = 2.25
        // hours before sunrise.
        CalculationParameters params = new CalculationParameters(18, 17.0);
        params.highLatitudeRule = HighLatitudeRule.TWILIGHT_ANGLE;
        PrayerTimes expected = adhan(lat, lng, 2026, 6, 21, params);
        assertNear("Fajr", expected.fajr, mwl.get(0), utc);
        assertNear("Isha", expected.isha, mwl.get(6), utc);
    }
}
