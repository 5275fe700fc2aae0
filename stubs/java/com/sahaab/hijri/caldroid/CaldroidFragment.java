/*
 * Stand-in for the fragment of a Hijri fork of the Caldroid calendar widget
 * (com.sahaab.hijri.caldroid), which is not served. A small working replacement: an androidx
 * Fragment, built in code with no resource of the app, that shows one month as a grid of day
 * cells (CaldroidGridAdapter) under a title with the Gregorian month and the Hijri months it
 * spans, and pages to the month before or after with its two buttons or, with enableSwipe, a
 * sideways swipe. Its arguments: month (1-12), year, enableSwipe, sixWeeksInCalendar and days
 * (the Hijri day offset). It has no date selection, no disabled dates and no min or max date.
 */
package com.sahaab.hijri.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import hirondelle.date4j.DateTime;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * A month calendar with each day's Gregorian and Hijri date.
 */
public class CaldroidFragment extends Fragment {

    /** Keys of getCaldroidData, read by CaldroidGridAdapter. */
    static final String DISABLE_DATES = "disableDates";
    static final String SELECTED_DATES = "selectedDates";
    static final String MIN_DATE_TIME = "_minDateTime";
    static final String MAX_DATE_TIME = "_maxDateTime";
    static final String SIX_WEEKS_IN_CALENDAR = "sixWeeksInCalendar";
    static final String DAYS = "days";

    /** Text colour of disabled dates. */
    public static int disabledTextColor = Color.GRAY;
    /** Background resource of disabled dates; -1 for none. */
    public static int disabledBackgroundDrawable = -1;
    /** Background resource of selected dates; -1 for none. */
    public static int selectedBackgroundDrawable = -1;
    /** Text colour of selected dates. */
    public static int selectedTextColor = Color.BLACK;

    /** Extra data handed to every grid adapter. */
    protected HashMap<String, Object> j = new HashMap<>();

    private int month;
    private int year;
    private boolean sixWeeksInCalendar;
    private int days;
    private TextView title;
    private LinearLayout grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        month = args.getInt("month", today.get(Calendar.MONTH) + 1);
        year = args.getInt("year", today.get(Calendar.YEAR));
        sixWeeksInCalendar = args.getBoolean("sixWeeksInCalendar", true);
        days = args.getInt("days", 0);
        Context context = inflater.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(v -> page(-1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> page(1));
        header.addView(previous, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(next, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(header);

        LinearLayout weekDays = new LinearLayout(context);
        String[] names = new DateFormatSymbols(Locale.US).getShortWeekdays();
        // Always Sunday to Saturday in US English here, while Caldroid orders the names by its
        // startDayOfWeek argument.
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.DKGRAY);
            name.setText(names[day]);
            weekDays.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(weekDays);

        grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid);
        // Swiping is off unless the argument turns it on; Caldroid enables it by default.
        if (args.getBoolean("enableSwipe", false)) {
            final GestureDetector swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                        return false;
                    }
                    page(velocityX < 0 ? 1 : -1);
                    return true;
                }
            });
            grid.setOnTouchListener((v, event) -> swipe.onTouchEvent(event));
        }
        showMonth();
        return root;
    }

    /** Moves by the given number of months and shows that month. */
    private void page(int months) {
        int index = year * 12 + month - 1 + months;
        year = index / 12;
        month = index % 12 + 1;
        showMonth();
    }

    /** Fills the title and the grid, a row of seven cells per week, for month and year. */
    private void showMonth() {
        CaldroidGridAdapter adapter = getNewDatesGridAdapter(month, year);
        DateTime first = DateTime.forDateOnly(year, month, 1);
        UmmalquraCalendar hijriFirst = CaldroidGridAdapter.hijri(first, days);
        UmmalquraCalendar hijriLast = CaldroidGridAdapter.hijri(first.getEndOfMonth(), days);
        String hijriMonths = hijriFirst.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH);
        if (hijriFirst.get(Calendar.YEAR) != hijriLast.get(Calendar.YEAR)) {
            hijriMonths += " " + hijriFirst.get(Calendar.YEAR);
        }
        if (hijriFirst.get(Calendar.MONTH) != hijriLast.get(Calendar.MONTH)) {
            hijriMonths += " - " + hijriLast.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH);
        }
        hijriMonths += " " + hijriLast.get(Calendar.YEAR);
        title.setText(first.format("MMMM YYYY", Locale.US) + "\n" + hijriMonths);

        grid.removeAllViews();
        LinearLayout row = null;
        for (int position = 0; position < adapter.getCount(); position++) {
            if (position % 7 == 0) {
                row = new LinearLayout(grid.getContext());
                grid.addView(row);
            }
            row.addView(adapter.getView(position, null, row),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The adapter for a month's page; a subclass may give its own. */
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CaldroidGridAdapter(getActivity(), month, year, getCaldroidData(), j);
    }

    /** The calendar's settings for the grid adapters. */
    public HashMap<String, Object> getCaldroidData() {
        HashMap<String, Object> data = new HashMap<>();
        // Always empty here, so no date is ever disabled or selected; Caldroid fills these, and
        // the min and max dates, from setDisableDates, setSelectedDates, setMinDate and
        // setMaxDate.
        data.put(DISABLE_DATES, new ArrayList<DateTime>());
        data.put(SELECTED_DATES, new ArrayList<DateTime>());
        data.put(MIN_DATE_TIME, null);
        data.put(MAX_DATE_TIME, null);
        data.put(SIX_WEEKS_IN_CALENDAR, sixWeeksInCalendar);
        data.put(DAYS, days);
        return data;
    }
}
