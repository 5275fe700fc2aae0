/*
 * Shows one NextPrayerTime per row from item_rows_next_prayer_time: a date and six times, from
 * getFajarTime to getIshaTime, each in its own text view. The ViewHolder finds those views,
 * applies the typeface once and listens on the llNextPrayerTime layout. onBindViewHolder sets the
 * text and stores the row's position in that layout's tag, and onClick hands that position to
 * IItemClickedPosition.performAction.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.NextPrayerTime;

import java.util.List;

public class NextPrayerTimeAdapter extends RecyclerView.Adapter<NextPrayerTimeAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter reads this list directly in every getItemCount and bind, so the caller's list is
     * the data source and its current size is the row count.
     */
    private List<NextPrayerTime> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface typeface;

    public NextPrayerTimeAdapter(Context context, List<NextPrayerTime> list, IItemClickedPosition pIItemClickedPosition, Typeface pTypeface) {
        this.context = context;
        this.itemList = list;
        iItemClickedPosition = pIItemClickedPosition;
        typeface = pTypeface;
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        NextPrayerTime temp = itemList.get(position);
        // The tag is rewritten on every bind because a recycled holder may now show another
        // position. Without it, a tap would report the old one.
        holder.nextPrayerLayout.setTag(position);
        holder.tvDate.setText(temp.getDate());
        // The time strings are shown exactly as the model returns them, with no formatting here.
        holder.tvFajar.setText(temp.getFajarTime());
        holder.tvSunrise.setText(temp.getSunriseTime());
        holder.tvDohar.setText(temp.getZoharTime());
        holder.tvAsr.setText(temp.getAsarTime());
        holder.tvMagrib.setText(temp.getMagribTime());
        holder.tvIsha.setText(temp.getIshaTime());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_next_prayer_time, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvDate, tvFajar, tvSunrise, tvDohar, tvAsr, tvMagrib, tvIsha;
        LinearLayout nextPrayerLayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            // The typeface is set only here, once per holder, so rebinds keep it without setting
            // it again.
            tvDate.setTypeface(typeface);
            tvFajar = itemView.findViewById(R.id.tvFajar);
            tvFajar.setTypeface(typeface);
            tvSunrise = itemView.findViewById(R.id.tvSunrise);
            tvSunrise.setTypeface(typeface);
            tvDohar = itemView.findViewById(R.id.tvDohar);
            tvDohar.setTypeface(typeface);
            tvAsr = itemView.findViewById(R.id.tvAsr);
            tvAsr.setTypeface(typeface);
            tvMagrib = itemView.findViewById(R.id.tvMagrib);
            tvMagrib.setTypeface(typeface);
            tvIsha = itemView.findViewById(R.id.tvIsha);
            tvIsha.setTypeface(typeface);
            nextPrayerLayout = itemView.findViewById(R.id.llNextPrayerTime);
            nextPrayerLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // v is nextPrayerLayout, and its tag holds the Integer from the last bind; for
            // example, the second row reports 1.
            int pos = (int) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }

}
