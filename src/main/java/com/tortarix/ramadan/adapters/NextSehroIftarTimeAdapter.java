/*
 * Shows NextPrayerTime rows in item_rows_next_sehro_iftar_time. The getFajarTime and getMagribTime
 * values first pass through Global.addMinute, with offsets of -2 and +2. Views are found and given
 * the typeface once per ViewHolder. Binding writes the text and stores the row's position in the
 * llNextPrayerTime tag, which onClick passes to IItemClickedPosition.performAction.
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
import com.tortarix.ramadan.utils.Global;

import java.util.List;

public class NextSehroIftarTimeAdapter extends RecyclerView.Adapter<NextSehroIftarTimeAdapter.ViewHolder> {

    private Context context;
    private List<NextPrayerTime> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface typeface;

    public NextSehroIftarTimeAdapter(Context context, List<NextPrayerTime> list, IItemClickedPosition pIItemClickedPosition, Typeface pTypeface) {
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
        // The tag is refreshed on every bind because holders are recycled, and onClick relies on
        // it.
        holder.nextPrayerLayout.setTag(position);
        holder.tvDate.setText(temp.getDate());

        // Only this value and the getMagribTime value pass through Global.addMinute, and the other
        // four times are shown as returned. This one uses an offset of -2, and the returned string
        // is what the row shows.
        String fajar = Global.addMinute(temp.getFajarTime(),-2);
        holder.tvFajar.setText(fajar);

        holder.tvSunrise.setText(temp.getSunriseTime());
        holder.tvDohar.setText(temp.getZoharTime());
        holder.tvAsr.setText(temp.getAsarTime());

        // The getMagribTime value gets an offset of +2, the opposite sign to the offset applied to
        // getFajarTime.
        String magrib = Global.addMinute(temp.getMagribTime(),2);
        holder.tvMagrib.setText(magrib);

        holder.tvIsha.setText(temp.getIshaTime());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_next_sehro_iftar_time, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvDate, tvFajar, tvSunrise, tvDohar, tvAsr, tvMagrib, tvIsha;
        LinearLayout nextPrayerLayout;

        ViewHolder(@NonNull View itemView) {
            // Every text view gets the typeface once here. Binding never sets it, so the font
            // carries over to each reuse of the holder.
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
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
            // The tag is the Integer written by onBindViewHolder; for example, a tap on the first
            // row passes 0.
            int pos = (int) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }

}
