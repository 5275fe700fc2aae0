/*
 * Binds AsmaUlHusna names to rows, using the shared typeface and a text size chosen by position. A
 * tap on a row's layout gives the row position, taken from the tag set at bind time, to
 * IItemClickedPosition.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.AsmaUlHusna;

import java.util.List;

public class AsmaUlHusnaAdapter extends RecyclerView.Adapter<AsmaUlHusnaAdapter.ViewHolder> {

    private Context context;
    private Typeface typeface;
    private List<AsmaUlHusna> itemList;

    private IItemClickedPosition iItemClickedPosition;


    public AsmaUlHusnaAdapter(Context context, List<AsmaUlHusna> itemList, IItemClickedPosition iItemClickedPosition, Typeface typeface) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.typeface = typeface;
    }

    @Override
    public AsmaUlHusnaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rows_asma_ul_husna, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AsmaUlHusnaAdapter.ViewHolder holder, int position) {

        AsmaUlHusna asmaUlHusna = itemList.get(position);

        // Set on every bind so a recycled holder reports its current position, not the one it
        // showed before.
        holder.husnaLayout.setTag(position);

        holder.nameText.setText(asmaUlHusna.getName());
        // The size depends on the position, not on the name: rows at index 83 and 84 get 15, every
        // other row 20. Reordering or filtering the list moves the smaller size onto whichever
        // names sit at those indexes.
        if( position == 84 || position == 83){
            holder.nameText.setTextSize(15);
        }
        else{
            // Resetting to 20 is needed because a holder recycled from index 83 or 84 would
            // otherwise keep size 15.
            holder.nameText.setTextSize(20);
        }


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText;
        RelativeLayout husnaLayout;

        ViewHolder(View view) {
            super(view);

            nameText = view.findViewById(R.id.tvName);
            nameText.setTypeface(typeface);

            husnaLayout = view.findViewById(R.id.llAsmaUlHusna);
            husnaLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Unboxes the Integer that onBindViewHolder placed on husnaLayout.
            int position = (int) v.getTag();

            iItemClickedPosition.performAction(position);

        }
    }
}
