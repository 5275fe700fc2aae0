/*
 * Lists IslamicEvent items, with each row showing a title, an Islamic date and a date in one
 * typeface, and reports a tapped row's position through IItemClickedPosition. The position goes
 * from onBindViewHolder to onClick through the tag on the llIslamicEvent layout, which is also the
 * view that receives clicks.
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
import com.tortarix.ramadan.models.IslamicEvent;

import java.util.List;

public class IslamicEventAdapter extends RecyclerView.Adapter<IslamicEventAdapter.ViewHolder> {
    private Context context;
    private List<IslamicEvent> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface typeface;

    public IslamicEventAdapter(Context context, List<IslamicEvent> pEvents, IItemClickedPosition pIItemClickedPosition, Typeface pTypeface) {
        this.context = context;
        this.itemList = pEvents;
        typeface = pTypeface;
        iItemClickedPosition = pIItemClickedPosition;
    }

    @Override
    public int getItemCount() {
        // The adapter reads the caller's list directly, so the list's size at the moment of each
        // call is the row count.
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IslamicEvent temp = itemList.get(position);
        // The tag is refreshed on every bind because holders are recycled. Without it, a tap would
        // report the position the holder showed earlier.
        holder.eventItemLayout.setTag(position);
        holder.tvTitle.setText(temp.getTitle());
        holder.tvIslamicDate.setText(temp.getArabicdate());
        holder.tvDate.setText(temp.getDate());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_islamic_event, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle, tvIslamicDate, tvDate;
        RelativeLayout eventItemLayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);

            tvIslamicDate = itemView.findViewById(R.id.tvIslamicDate);
            tvDate = itemView.findViewById(R.id.tvDate);
            // The typeface is applied once per holder. Rebinding changes only the text, so the
            // font stays with the recycled view.
            tvDate.setTypeface(typeface);
            tvTitle.setTypeface(typeface);
            tvIslamicDate.setTypeface(typeface);
            eventItemLayout = itemView.findViewById(R.id.llIslamicEvent);
            eventItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // v is eventItemLayout, so its tag is the Integer set by onBindViewHolder; for
            // example, the first row reports 0.
            int pos = (int) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }


}
