/*
 * Stand-in for HijriDatePicker's HijriDatePickerDialog (net.alhazmy13.hijridatepicker.date.hijri),
 * which is not served. Only its listener interface is here; there is no dialog.
 */
package net.alhazmy13.hijridatepicker.date.hijri;

/**
 * A Hijri date picker; only its listener is given.
 */
public class HijriDatePickerDialog {

    /** Receives the date the user set. */
    public interface OnDateSetListener {

        void onDateSet(HijriDatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }
}
