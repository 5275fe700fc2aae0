/*
 * Lists NaatKhuwan entries with a name and a naat count, and reports taps by position through
 * IItemClickedPosition. updateList can swap in a new list and then redraws every row, so the
 * position in each row's tag refers to the new list.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.NaatKhuwan;

import java.util.List;

public class NaatKhuwanAdapter extends RecyclerView.Adapter<NaatKhuwanAdapter.ViewHolder> {
    private Context context;
    private List<NaatKhuwan> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface typeface;

    public NaatKhuwanAdapter(Context context, List<NaatKhuwan> pList, IItemClickedPosition pIItemClickedPosition, Typeface pTypeface) {
        this.context = context;
        this.itemList = pList;
        typeface = pTypeface;
        iItemClickedPosition = pIItemClickedPosition;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NaatKhuwan naatKhuwan = itemList.get(position);
        // The position is written to the tags of all three views. Only the llNaatKhuwan layout
        // listens for clicks, and its tag is the one onClick reads.
        holder.naatkhuwanItemLayout.setTag(position);
        holder.tvCount.setTag(position);
        // The count is shown with a suffix; for example, a getNaatCount of 12 gives "12 naats".
        holder.tvCount.setText(String.valueOf(naatKhuwan.getNaatCount())+" naats");
        holder.tvName.setTag(position);
        holder.tvName.setText(naatKhuwan.getNaatKhwanName());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_naat_khuwan, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Takes the new list reference as it is. notifyDataSetChanged then makes RecyclerView rebind
     * the visible rows, so counts, names and tags follow the new list; without it the rows would
     * keep showing the old data.
     */
    public void updateList(List<NaatKhuwan> pList) {
        itemList = pList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCount, tvName;
        RelativeLayout naatkhuwanItemLayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCount = itemView.findViewById(R.id.tvCount);
            tvCount.setTypeface(typeface);
            tvName = itemView.findViewById(R.id.tvName);
            tvName.setTypeface(typeface);
            naatkhuwanItemLayout = itemView.findViewById(R.id.llNaatKhuwan);
            naatkhuwanItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the Integer set in onBindViewHolder. After updateList, the rebind keeps this
            // tag in step with the new list.
            int pos = (int) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }


}
