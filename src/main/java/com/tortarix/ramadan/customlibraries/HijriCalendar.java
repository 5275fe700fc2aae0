package com.tortarix.ramadan.customlibraries;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Calendar;

/**
 * Hijri dates in the Umm al-Qura calendar, written the way the screens show them.
 */
public class HijriCalendar {

    /**
     * Month names. Entry 0 stands before Muharram, so a month's index is its number (1-12); each
     * name has one or two words, which is what Global.getCalendarAddition parses.
     */
    public static final String[] MONTHS = {"", "Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani",
            "Jumada al-Ula", "Jumada al-Akhirah", "Rajab", "Shaban", "Ramadan", "Shawwal",
            "Dhul Qadah", "Dhul Hijjah"};

    /**
     * Returns the Umm al-Qura date of the given day as "D MonthName YYYY", e.g. "1 Ramadan 1447".
     */
    public static String getSimpleDate(Calendar calendar) {
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        // Only the instant is taken from the argument.
        hijri.setTime(calendar.getTime());
        // UmmalquraCalendar counts months from 0 like Calendar, so the +1 is needed to reach
        // MONTHS' 1-12. The day and year are Hijri too.
        return hijri.get(Calendar.DAY_OF_MONTH) + " " + MONTHS[hijri.get(Calendar.MONTH) + 1] + " " + hijri.get(Calendar.YEAR);
    }
}
