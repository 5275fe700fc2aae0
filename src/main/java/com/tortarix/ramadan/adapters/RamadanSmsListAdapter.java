/*
 * Shows SMS texts as RecyclerView rows, rendering each text as HTML after turning its CRLF line
 * breaks into br tags. The only click listener sits on the share icon; its tag carries the row
 * position, which onClick passes to the callback. The HTML call uses the flagged API on Android N
 * and newer and the older one-argument form on earlier versions.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.RamadanSmsList;

import java.util.List;

public class RamadanSmsListAdapter
        extends RecyclerView.Adapter<RamadanSmsListAdapter.ViewHolder> {

    private List<RamadanSmsList> itemList;
    private Context context;
    private Typeface typeface;
    private IItemClickedPosition iItemClickedPosition;

    public RamadanSmsListAdapter(Context context, List<RamadanSmsList> itemList,
                                 IItemClickedPosition iItemClickedPosition,
                                 Typeface typeface) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.typeface = typeface;
    }

    @Override
    public RamadanSmsListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_rows_ramadan_sms_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RamadanSmsList sms = itemList.get(position);
        holder.smsLayout.setTag(position);
        // The share icon's tag is what onClick reads, since it is the view with the listener; the
        // other two tags are not read in this class.
        holder.shareIcon.setTag(position);
        holder.textView.setTag(position);
        // HTML rendering folds raw line breaks into spaces, so each CRLF pair becomes a br tag
        // first; for example "A\r\nB" renders as two lines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.textView.setText(Html.fromHtml(sms.getSMSText().replace("\r\n", "<br/>"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.textView.setText(Html.fromHtml(sms.getSMSText().replace("\r\n", "<br/>")));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout smsLayout;
        TextView textView;
        ImageView shareIcon;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvName);
            textView.setTypeface(typeface);
            // Uses the same id as the category row container; here it only receives a tag and has
            // no click listener.
            smsLayout = itemView.findViewById(R.id.llRamadanSmsCategory);
            shareIcon = itemView.findViewById(R.id.ivShare);
            shareIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            iItemClickedPosition.performAction(position);
        }
    }
}
