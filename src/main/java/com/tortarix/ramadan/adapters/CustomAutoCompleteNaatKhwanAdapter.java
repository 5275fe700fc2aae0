/*
 * Supplies the dropdown rows for an auto-complete list of NaatKhuwan entries. ArrayAdapter holds
 * the items and does the filtering, and getView turns each shown item into a one-line row that
 * shows the name in the given typeface.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.models.NaatKhuwan;

import java.util.List;

public class CustomAutoCompleteNaatKhwanAdapter extends ArrayAdapter<NaatKhuwan> {
    private Context mContext;
    private int layoutResourceId;
    private List<NaatKhuwan> data;
    private Typeface typeface;

    public CustomAutoCompleteNaatKhwanAdapter(Context mContext, int layoutResourceId, List<NaatKhuwan> data, Typeface typeface) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
        this.typeface = typeface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in place. Only when none is passed is item_rows_suggest
        // inflated, and it is inflated without a parent.
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.item_rows_suggest, null);
        }

        // A position past the end of the filtered items leaves the row as it was instead of
        // throwing, so a stale index can show old text.
        try {
            // getItem reads the adapter's current, possibly filtered, items rather than the data
            // field, so positions match what the dropdown shows.
            NaatKhuwan naatKhuwan = getItem(position);

            TextView tvTitle = row.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(typeface);
            tvTitle.setText(naatKhuwan.getNaatKhwanName());

            TextView tvName = row.findViewById(R.id.tvName);
            // Hiding the layout's second text view leaves each suggestion showing only its title.
            tvName.setVisibility(View.GONE);
        } catch (IndexOutOfBoundsException e) {
        }
        return row;
    }
}
