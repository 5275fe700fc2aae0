package com.tortarix.ramadan.customlibraries;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Prayer times for a day and place, worked out from the sun's position: its declination and the
 * equation of time for the date, and the hour angle at which it stands a given angle below the
 * horizon. The times come in the order Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha.
 */
public class NamazTimeLibrary {

    /** Time format: "hh:mm AM/PM"; any other format gives "HH:mm". */
    public int Time12 = 1;

    /**
     * High-latitude rule: Fajr and Isha lie at most angle/60 of the night from sunrise and
     * sunset (also the Maghrib of methods with a Maghrib angle); any other value leaves a time
     * the sun never reaches empty.
     */
    public int AngleBased = 1;

    /** Angle of sunrise and sunset: refraction and the sun's half-diameter. */
    private static final double SUNRISE_ANGLE = 0.833;

    /**
     * Per method 0-6: Fajr angle, Maghrib angle (0 = at sunset), Isha angle, Isha minutes after
     * Maghrib (0 = by the angle). 0 Ithna Ashari, 1 Karachi, 2 ISNA, 3 MWL, 4 Umm al-Qura,
     * 5 Egypt, 6 Tehran.
     */
    private static final double[][] METHODS = {
            {16, 4, 14, 0},
            {18, 0, 18, 0},
            {15, 0, 15, 0},
            {18, 0, 17, 0},
            {18.5, 0, 0, 90},
            {19.5, 0, 17.5, 0},
            {17.7, 4.5, 14, 0},
    };

    private int timeFormat = Time12;
    private int calcMethod = 3;
    private int asrJuristic = 0;
    private int adjustHighLats = AngleBased;
    private int[] offsets = new int[7];

    /** Sets Time12 or another value for 24-hour times. */
    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    /** Sets the calculation method, 0-6 (see METHODS); other values are ignored. */
    public void setCalcMethod(int calcMethod) {
        if (calcMethod >= 0 && calcMethod < METHODS.length) {
            this.calcMethod = calcMethod;
        }
    }

    /** Sets the Asr juristic method: 0 Shafi (shadow one length), 1 Hanafi (two lengths). */
    public void setAsrJuristic(int asrJuristic) {
        this.asrJuristic = asrJuristic;
    }

    /** Sets the high-latitude rule: AngleBased, or another value for none. */
    public void setAdjustHighLats(int adjustHighLats) {
        this.adjustHighLats = adjustHighLats;
    }

    /** Minutes added to each of the 7 times, in the order of getPrayerTimes. */
    public void tune(int[] offsets) {
        // Copied so that later changes to the caller's array don't shift the times. It needs at
        // least 7 entries, or getPrayerTimes throws ArrayIndexOutOfBoundsException.
        this.offsets = offsets.clone();
    }

    /** The device's standard offset from UTC in hours, daylight saving left out. */
    public double getTimeZone1() {
        // E.g. a zone of UTC+5:30 gives 5.5 in summer and winter alike.
        return TimeZone.getDefault().getRawOffset() / 3600000.0;
    }

    /**
     * The 7 times of the calendar's day at latitude lat and longitude lng (degrees, east and
     * north positive), as local times for a zone tz hours ahead of UTC.
     */
    public ArrayList<String> getPrayerTimes(Calendar date, double lat, double lng, double tz) {
        double[] method = METHODS[calcMethod];
        // Julian day at 0h UT of the date
        double jd0 = julianDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH)) - 0.5;
        Day day = new Day(jd0, lat, lng, tz);

        double sunrise = day.timeAtAngle(SUNRISE_ANGLE, false);
        double dhuhr = day.transit(12);
        double sunset = day.timeAtAngle(SUNRISE_ANGLE, true);
        double fajr = day.timeAtAngle(method[0], false);
        // Any value other than Hanfi counts as Shafi, one shadow length.
        double asr = day.asr(asrJuristic == PrayerTimeConstant.Hanfi ? 2 : 1);
        double maghrib = method[1] > 0 ? day.timeAtAngle(method[1], true) : sunset;
        // Umm al-Qura: Isha is 90/60 = 1.5 h after Maghrib.
        double isha = method[3] > 0 ? maghrib + method[3] / 60 : day.timeAtAngle(method[2], true);

        if (adjustHighLats == AngleBased) {
            // E.g. sunrise 6.0 and sunset 18.5 give an 11.5 h night. If either is NaN, the night
            // is NaN and limit hands back each time as it was worked out.
            double night = 24 - (sunset - sunrise);
            // MWL with an 8 h night: the portion is -18/60*8 = -2.4, so Fajr comes at most 2 h 24
            // min before sunrise.
            fajr = limit(fajr, sunrise, -method[0] / 60 * night);
            if (method[1] > 0) {
                maghrib = limit(maghrib, sunset, method[1] / 60 * night);
            }
            if (method[3] > 0) {
                // Recomputed so the fixed interval follows a Maghrib that the limit may have
                // moved.
                isha = maghrib + method[3] / 60;
            } else {
                isha = limit(isha, sunset, method[2] / 60 * night);
            }
        }

        double[] times = {fajr, sunrise, dhuhr, asr, sunset, maghrib, isha};
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            // Offsets are in minutes; e.g. +3 adds 0.05 h.
            result.add(format(times[i] + offsets[i] / 60.0));
        }
        return result;
    }

    /**
     * A time no farther than portion hours (signed: negative is before) from the reference; a
     * time the sun never reaches (NaN) becomes the limit itself.
     */
    private static double limit(double time, double reference, double portion) {
        // E.g. time 3.0, reference 5.5, portion -2.0: the time is 2.5 h away, so 3.5 is returned.
        // Only the distance is checked, not which side of the reference the time lies on.
        if (Double.isNaN(time) || Math.abs(time - reference) > Math.abs(portion)) {
            return reference + portion;
        }
        return time;
    }

    /** Formats hours of the day as "hh:mm AM/PM" or "HH:mm"; NaN gives "". */
    private String format(double hours) {
        if (Double.isNaN(hours)) {
            return "";
        }
        // Rounded to the nearest minute before wrapping: 12.999 h gives 780 minutes, shown as
        // "01:00 PM".
        int minutes = (int) Math.round(hours * 60);
        // This brings any minute count into one day: -30 becomes 1410 (23:30), and 1455 becomes 15
        // (00:15).
        minutes = ((minutes % 1440) + 1440) % 1440;
        int h = minutes / 60;
        int m = minutes % 60;
        if (timeFormat != Time12) {
            return String.format(Locale.US, "%02d:%02d", h, m);
        }
        // Hours 0 and 12 show as 12: 00:15 is "12:15 AM" and 12:05 is "12:05 PM".
        int h12 = h % 12 == 0 ? 12 : h % 12;
        return String.format(Locale.US, "%02d:%02d %s", h12, m, h < 12 ? "AM" : "PM");
    }

    /** Julian day number of a Gregorian date (at noon). */
    private static double julianDay(int year, int month, int day) {
        // With integer division, January and February count as months 13 and 14 of the year
        // before. E.g. 2000-01-01 gives 2451545.
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    /**
     * One day at one place. Times are local hours of the day; each event is found by working out
     * the sun's position at a guessed time and refining the guess a few times.
     */
    private static class Day {
        private final double jd0;
        private final double lat;
        private final double lng;
        private final double tz;

        Day(double jd0, double lat, double lng, double tz) {
            this.jd0 = jd0;
            this.lat = lat;
            this.lng = lng;
            this.tz = tz;
        }

        /**
         * The sun at local time t: {declination in degrees, equation of time in hours}, from its
         * mean anomaly, ecliptic longitude and the obliquity of the ecliptic.
         */
        double[] sun(double t) {
            // Days from J2000.0 (JD 2451545.0), with local time t turned into UT by subtracting
            // tz.
            double n = jd0 + (t - tz) / 24 - 2451545.0;
            double meanLongitude = 280.460 + 0.9856474 * n;
            double anomaly = Math.toRadians(357.528 + 0.9856003 * n);
            double lambda = Math.toRadians(meanLongitude + 1.915 * Math.sin(anomaly)
                    + 0.020 * Math.sin(2 * anomaly));
            double obliquity = Math.toRadians(23.439 - 0.0000004 * n);
            double declination = Math.toDegrees(Math.asin(Math.sin(obliquity) * Math.sin(lambda)));
            double rightAscension = Math.toDegrees(Math.atan2(Math.cos(obliquity) * Math.sin(lambda),
                    Math.cos(lambda)));
            // mean minus true right ascension, brought into -180..180 degrees, in hours
            double difference = meanLongitude - rightAscension;
            // E.g. 370 becomes 10, and -190 becomes 170.
            difference = difference - 360 * Math.floor((difference + 180) / 360);
            return new double[]{declination, difference / 15};
        }

        /** Local time of the sun's transit (Dhuhr) near time t. */
        double transit(double t) {
            // E.g. lng 75 and tz 5 put mean noon at 12.0 local; the equation of time then shifts
            // it.
            return 12 + tz - lng / 15 - sun(t)[1];
        }

        /**
         * Local time at which the sun stands angle degrees below the horizon, in the evening
         * (after transit) or the morning; NaN when it never gets there.
         */
        double timeAtAngle(double angle, boolean evening) {
            // Starts from 6 or 18 and refines three times, each time using the declination at the
            // last estimate. A NaN stops the loop and is returned.
            double t = evening ? 18 : 6;
            for (int i = 0; i < 3 && !Double.isNaN(t); i++) {
                t = timeAtAltitude(-angle, sun(t)[0], evening, t);
            }
            return t;
        }

        /**
         * Local time of Asr: the sun as high as makes an object's shadow its noon shadow plus
         * shadowFactor lengths.
         */
        double asr(int shadowFactor) {
            double t = 15;
            for (int i = 0; i < 3 && !Double.isNaN(t); i++) {
                double declination = sun(t)[0];
                // This is the noon shadow of an object of length 1; e.g. lat 30 and declination 10
                // give tan 20° = 0.364.
                double noonShadow = Math.tan(Math.toRadians(Math.abs(lat - declination)));
                // E.g. a noon shadow of 0 with Shafi gives atan(1/1) = 45°.
                double altitude = Math.toDegrees(Math.atan(1 / (shadowFactor + noonShadow)));
                t = timeAtAltitude(altitude, declination, true, t);
            }
            return t;
        }

        /** Time at which the sun of this declination has this altitude, from the hour angle. */
        private double timeAtAltitude(double altitude, double declination, boolean afternoon, double t) {
            double phi = Math.toRadians(lat);
            double delta = Math.toRadians(declination);
            double cosHourAngle = (Math.sin(Math.toRadians(altitude)) - Math.sin(phi) * Math.sin(delta))
                    / (Math.cos(phi) * Math.cos(delta));
            // Outside -1..1 the sun never reaches this altitude that day, as in polar day or
            // night.
            if (cosHourAngle < -1 || cosHourAngle > 1) {
                return Double.NaN;
            }
            double hours = Math.toDegrees(Math.acos(cosHourAngle)) / 15;
            return transit(t) + (afternoon ? hours : -hours);
        }
    }
}
