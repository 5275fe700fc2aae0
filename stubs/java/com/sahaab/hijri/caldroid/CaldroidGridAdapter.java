/*
 * Stand-in for the grid adapter of a Hijri fork of the Caldroid calendar widget
 * (com.sahaab.hijri.caldroid), which is not served. A small working replacement: it lists the day
 * cells of one month, in whole weeks from Sunday, and draws each as its Gregorian day over its
 * Hijri day (Umm al-Qura, shifted by the "days" offset), with today framed in red. It keeps the
 * fork's single-letter names for the members the app's subclass uses; it uses no resource of the
 * app.
 */
package com.sahaab.hijri.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * The day cells of one month for CaldroidFragment's grid.
 */
public class CaldroidGridAdapter extends BaseAdapter {

    /** The cells' dates, whole weeks from Sunday, including days of the months around. */
    protected List<DateTime> a;
    /** The month shown, 1-12. */
    protected int b;
    protected Context d;
    /** Dates shown as disabled. */
    protected List<DateTime> e;
    /** Dates shown as selected. */
    protected List<DateTime> f;
    /** Dates before this one are disabled; null for none. */
    protected DateTime i;
    /** Dates after this one are disabled; null for none. */
    protected DateTime j;

    protected HashMap<String, Object> caldroidData;
    protected HashMap<String, Object> extraData;
    /** The Hijri day offset. */
    private final int days;

    /**
     * Builds the cells of the month from the fragment's data (CaldroidFragment.getCaldroidData).
     */
    @SuppressWarnings("unchecked")
    public CaldroidGridAdapter(Context context, int month, int year,
                               HashMap<String, Object> caldroidData,
                               HashMap<String, Object> extraData) {
        this.d = context;
        this.b = month;
        this.caldroidData = caldroidData;
        this.extraData = extraData;
        this.e = (List<DateTime>) caldroidData.get(CaldroidFragment.DISABLE_DATES);
        this.f = (List<DateTime>) caldroidData.get(CaldroidFragment.SELECTED_DATES);
        this.i = (DateTime) caldroidData.get(CaldroidFragment.MIN_DATE_TIME);
        this.j = (DateTime) caldroidData.get(CaldroidFragment.MAX_DATE_TIME);
        Object offset = caldroidData.get(CaldroidFragment.DAYS);
        this.days = offset == null ? 0 : (Integer) offset;
        Object sixWeeks = caldroidData.get(CaldroidFragment.SIX_WEEKS_IN_CALENDAR);

        DateTime first = DateTime.forDateOnly(year, month, 1);
        // Weeks always start on Sunday here; Caldroid's adapter takes the first day from its
        // startDayOfWeek setting.
        DateTime start = first.minusDays(first.getWeekDay() - 1);
        int weeks = (first.getWeekDay() - 1 + first.getNumDaysInMonth() + 6) / 7;
        if (sixWeeks != null && (Boolean) sixWeeks) {
            weeks = 6;
        }
        a = new ArrayList<>();
        for (int n = 0; n < weeks * 7; n++) {
            a.add(start.plusDays(n));
        }
    }

    @Override
    public int getCount() {
        return a.size();
    }

    @Override
    public Object getItem(int position) {
        return a.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A cell: the Gregorian day (grey for the months around) over the Hijri day, framed in red
     * for today.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DateTime dateTime = a.get(position);
        float density = d.getResources().getDisplayMetrics().density;

        // A new cell is built on every call and the recycled view argument is ignored, whereas
        // Caldroid's adapter reuses it.
        LinearLayout cell = new LinearLayout(d);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setMinimumHeight((int) (48 * density));

        TextView gregorianDay = new TextView(d);
        gregorianDay.setGravity(Gravity.CENTER);
        gregorianDay.setTextSize(16);
        gregorianDay.setText(String.valueOf(dateTime.getDay()));
        gregorianDay.setTextColor(dateTime.getMonth() == b ? Color.BLACK : Color.GRAY);
        cell.addView(gregorianDay);

        TextView hijriDay = new TextView(d);
        hijriDay.setGravity(Gravity.CENTER);
        hijriDay.setTextSize(12);
        hijriDay.setText(String.valueOf(hijri(dateTime, days).get(Calendar.DAY_OF_MONTH)));
        hijriDay.setTextColor(Color.rgb(0x00, 0x70, 0x40));
        cell.addView(hijriDay);

        // Disabled, selected and out-of-range dates get no look of their own here, unlike in
        // Caldroid's adapter.
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        if (dateTime.equals(b())) {
            frame.setStroke((int) (2 * density), Color.RED);
        } else {
            frame.setStroke(1, Color.LTGRAY);
        }
        cell.setBackground(frame);

        c(dateTime, cell, gregorianDay);
        return cell;
    }

    /** Today's date. */
    public DateTime b() {
        Calendar today = Calendar.getInstance();
        return DateTime.forDateOnly(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Applies the custom colours set for a date. This replacement keeps none, so the cell stays
     * as it is.
     */
    protected void c(DateTime dateTime, View backgroundView, TextView textView) {
    }

    /** The Umm al-Qura date of the Gregorian date, shifted by the offset in days. */
    static UmmalquraCalendar hijri(DateTime date, int offset) {
        Calendar gregorian = new GregorianCalendar(date.getYear(), date.getMonth() - 1, date.getDay());
        gregorian.add(Calendar.DATE, offset);
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        hijri.setTime(gregorian.getTime());
        return hijri;
    }
}
