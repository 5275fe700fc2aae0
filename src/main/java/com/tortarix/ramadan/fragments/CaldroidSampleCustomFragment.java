/*
 * Subclasses CaldroidFragment so that each month's grid is built by CaldroidSampleCustomAdapter,
 * which gets the host activity, the month, the year and the fragment's calendar data.
 */
package com.tortarix.ramadan.fragments;

import com.tortarix.ramadan.adapters.CaldroidSampleCustomAdapter;
import com.sahaab.hijri.caldroid.CaldroidFragment;
import com.sahaab.hijri.caldroid.CaldroidGridAdapter;

public class CaldroidSampleCustomFragment extends CaldroidFragment {
    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
            // Override this method to use custom grid adapter


            return new CaldroidSampleCustomAdapter(getActivity(), month, year,
                getCaldroidData(), j);
    }
}
