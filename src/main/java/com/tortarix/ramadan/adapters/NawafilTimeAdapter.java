/*
 * Shows one NawafilTime per row, filling a date and four time values into the text views of
 * item_rows_nawafil_time, and passes a tapped row's position to IItemClickedPosition. The
 * ViewHolder looks up the views and sets the typeface once. onBindViewHolder sets only the text
 * and the position tag that onClick reads back.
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
import com.tortarix.ramadan.models.NawafilTime;

import java.util.List;

public class NawafilTimeAdapter extends RecyclerView.Adapter<NawafilTimeAdapter.ViewHolder> {

    private Context context;
    private List<NawafilTime> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface typeface;

    public NawafilTimeAdapter(Context context, List<NawafilTime> list, IItemClickedPosition pIItemClickedPosition, Typeface pTypeface) {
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
        NawafilTime temp = itemList.get(position);
        // The position is stored on the llNextPrayerTime layout, which is the view that receives
        // clicks, and it is rewritten on each bind because holders are reused.
        holder.nextPrayerLayout.setTag(position);
        holder.tvDate.setText(temp.getDate());
        // The view ids carry prayer names, while the values come from other getters. tvFajar gets
        // getTahajjud, tvSunrise gets getIshraq, tvDohar gets getChast and tvAsr gets getAwwabin.
        holder.tvFajar.setText(temp.getTahajjud());
        holder.tvSunrise.setText(temp.getIshraq());
        holder.tvDohar.setText(temp.getChast());
        holder.tvAsr.setText(temp.getAwwabin());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_nawafil_time, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * All seven text views are looked up and given the typeface. The layout must therefore
         * contain each of these ids, or findViewById returns null and setTypeface fails.
         */
        TextView tvDate, tvFajar, tvSunrise, tvDohar, tvAsr, tvMagrib, tvIsha;
        LinearLayout nextPrayerLayout;

        ViewHolder(@NonNull View itemView) {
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
            // The cast unboxes the Integer from onBindViewHolder; for example, a tap on the fourth
            // row passes 3.
            int pos = (int) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }

}
