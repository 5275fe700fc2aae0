package com.tortarix.ramadan.customlibraries;

/**
 * Constants shared by the prayer-time settings.
 */
public class PrayerTimeConstant {

    /**
     * The Hanafi fiqah: the Asr juristic value (an object's shadow twice its length) and the
     * prayer_time_default Maslak value; 0 is Shafi.
     */
    public static final int Hanfi = 1;
}
