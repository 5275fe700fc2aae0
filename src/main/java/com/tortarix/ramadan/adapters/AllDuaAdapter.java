/*
 * Binds AllDua entries to rows showing an English title and an Urdu title. A tap on a row's layout
 * passes the row position, taken from the view tag set in onBindViewHolder, to
 * IItemClickedPosition.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.AllDua;

import java.util.List;

public class AllDuaAdapter extends RecyclerView.Adapter<AllDuaAdapter.ViewHolder> {

    private Context context;
    private Typeface typeface;
    private List<AllDua> itemList;

    private IItemClickedPosition iItemClickedPosition;


    public AllDuaAdapter(Context context, List<AllDua> itemList, IItemClickedPosition iItemClickedPosition, Typeface typeface) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.typeface = typeface;

    }

    @Override
    public AllDuaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rows_all_dua, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AllDuaAdapter.ViewHolder holder, int position) {

        AllDua allDua = itemList.get(position);

        // Rewritten on each bind because holders are reused; ViewHolder.onClick reads this tag
        // from duaLayout.
        holder.duaLayout.setTag(position);

        // Only duaLayout has a click listener here, so the tags on the title views are not read by
        // this adapter.
        holder.englishTitle.setTag(position);
        holder.englishTitle.setText(allDua.getTitle());
        holder.urduTitle.setTag(position);
        holder.urduTitle.setText(allDua.getUrduTitle());

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView englishTitle, urduTitle;
        LinearLayout duaLayout;

        /**
         * Applies the shared typeface once per holder, to the English title only; the Urdu title
         * keeps the font from the layout.
         */
        ViewHolder(View view) {
            super(view);

            englishTitle = view.findViewById(R.id.tvEnglish);
            englishTitle.setTypeface(typeface);

            urduTitle = view.findViewById(R.id.tvUrdu);

            duaLayout = view.findViewById(R.id.llDua);
            duaLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Unboxes the Integer stored on duaLayout during the most recent bind of this holder.
            int position = (int) v.getTag();

            iItemClickedPosition.performAction(position);

        }
    }
}
