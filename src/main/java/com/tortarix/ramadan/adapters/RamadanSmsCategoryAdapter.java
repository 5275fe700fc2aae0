/*
 * Lists SMS categories in a RecyclerView, one name per row in the given typeface, and reports the
 * tapped row's position through the callback. onBindViewHolder writes the position into the row
 * container's tag. onClick on that container casts the tag back, so the reported position is the
 * one from the row's latest bind.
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
import com.tortarix.ramadan.models.RamadanSmsCategory;

import java.util.List;

public class RamadanSmsCategoryAdapter
        extends RecyclerView.Adapter<RamadanSmsCategoryAdapter.ViewHolder> {

    private List<RamadanSmsCategory> itemList;
    private Context context;
    private Typeface typeface;
    private IItemClickedPosition iItemClickedPosition;

    public RamadanSmsCategoryAdapter(Context context, List<RamadanSmsCategory> itemList,
                                     IItemClickedPosition iItemClickedPosition,
                                     Typeface typeface) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.typeface = typeface;
    }

    @Override
    public RamadanSmsCategoryAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_rows_ramadan_sms_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RamadanSmsCategory category = itemList.get(position);
        // The container's tag is the one onClick reads; the name view's tag is set too, but no
        // listener in this class reads it.
        holder.categoryLayout.setTag(position);
        holder.nameView.setTag(position);
        holder.nameView.setText(category.getCategory());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout categoryLayout;
        TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            // Applied once when the holder is created; recycled rows keep it, so the bind step
            // does not set it again.
            nameView.setTypeface(typeface);
            categoryLayout = itemView.findViewById(R.id.llRamadanSmsCategory);
            // The whole row container is the click target, which is why its tag, not the text's,
            // carries the position.
            categoryLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            iItemClickedPosition.performAction(position);
        }
    }
}
