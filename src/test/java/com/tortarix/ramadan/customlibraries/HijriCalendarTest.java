package com.tortarix.ramadan.customlibraries;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * HijriCalendar.getSimpleDate for days whose Umm al-Qura dates are known.
 */
public class HijriCalendarTest {

    /** Noon of the day in the default zone, the zone getSimpleDate reads the day in. */
    private static Calendar noon(int year, int month, int day) {
        // GregorianCalendar months start at 0, so month 2 becomes 1, February.
        return new GregorianCalendar(year, month - 1, day, 12, 0);
    }

    @Test
    public void knownUmmAlQuraDates() {
        assertEquals("1 Ramadan 1447", HijriCalendar.getSimpleDate(noon(2026, 2, 18)));
        // Eid al-Adha 1446 (a two-word month name)
        assertEquals("10 Dhul Hijjah 1446", HijriCalendar.getSimpleDate(noon(2025, 6, 6)));
    }
}
