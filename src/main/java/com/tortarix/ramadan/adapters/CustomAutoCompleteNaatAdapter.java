package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.models.PopularNaat;

import java.util.List;

/**
 * Suggestion rows for naat autocomplete that show the title and the reciter name in the given
 * typeface.
 */
public class CustomAutoCompleteNaatAdapter extends ArrayAdapter<PopularNaat> {

    private List<PopularNaat> data;
    private int layoutResourceId;
    private Context mContext;
    private Typeface typeface;

    public CustomAutoCompleteNaatAdapter(Context mContext, int layoutResourceId,
                                         List<PopularNaat> dataList, Typeface typeface) {
        super(mContext, layoutResourceId, dataList);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = dataList;
        this.typeface = typeface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        // Inflate the row layout only when there is no view to reuse
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.item_rows_suggest, null);
        }


        try {
            // Reads through getItem, so a position of the filtered suggestions gives that row's naat.
            PopularNaat item = getItem(position);

            TextView tvTitle = row.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(typeface);
            tvTitle.setText(item.getNaatTitle());

            TextView tvName = row.findViewById(R.id.tvName);
            tvName.setTypeface(typeface);
            tvName.setText(item.getNaatKhwanName());
        } catch (IndexOutOfBoundsException e) {
            // Position outside the list: the row is returned unchanged
        }

        // Finally we return our view
        return row;
    }
}
