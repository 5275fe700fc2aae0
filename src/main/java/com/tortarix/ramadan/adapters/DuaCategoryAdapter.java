/*
 * Shows each DuaCategory as a button in a RecyclerView and reports taps by list position.
 * onBindViewHolder writes the title and stores the position in the button's tag. The ViewHolder is
 * built once per recycled row and sets the typeface and the listener. On a click it reads that tag
 * back and hands it to IItemClickedPosition.performAction.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.DuaCategory;

import java.util.List;

public class DuaCategoryAdapter extends RecyclerView.Adapter<DuaCategoryAdapter.ViewHolder> {
    private Context context;
    private List<DuaCategory> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface typeface;

    public DuaCategoryAdapter(Context context, List<DuaCategory> categories, IItemClickedPosition pIItemClickedPosition, Typeface typeface) {
        this.context = context;
        this.itemList = categories;
        this.typeface = typeface;
        iItemClickedPosition = pIItemClickedPosition;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DuaCategory category = itemList.get(position);
        // The tag is refreshed on every bind because a recycled holder may now stand for a
        // different position, and onClick depends on it.
        holder.btnCategory.setTag(position);
        holder.btnCategory.setText(category.getTitle());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_category_dua, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button btnCategory;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            btnCategory = itemView.findViewById(R.id.btnCategory);
            // The font and the listener are set once, when the holder is created, because they do
            // not change from item to item. Binding only updates the text and the tag.
            btnCategory.setTypeface(typeface);
            btnCategory.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The cast unboxes the Integer stored by onBindViewHolder; for example, a tap on the
            // third button passes 2.
            int pos = (int) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }


}
