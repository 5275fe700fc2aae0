/*
 * Binds a list of PopularNaat items into RecyclerView rows, using one of two row layouts picked by
 * a flag that is fixed at construction. Each bind writes the row position into the tags of the row
 * views. The click handlers read that tag back and report the position through one of two
 * callbacks: a tap on the row goes to the item callback, and a tap on the playlist icon goes to
 * the playlist callback. updateList swaps the whole backing list and redraws every row.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.PopularNaat;

import java.util.List;

public class PopularNaatAdapter
        extends RecyclerView.Adapter<PopularNaatAdapter.ViewHolder> {

    /**
     * Read by position on every bind and count; updateList replaces the reference, so the caller
     * owns the list contents.
     */
    private List<PopularNaat> itemList;
    private Context context;
    private Typeface typeface;
    /**
     * Picks the row layout in onCreateViewHolder for the adapter's whole life; viewType is
     * ignored, so all rows of one adapter share one layout.
     */
    private boolean isNaatList;
    private IItemClickedPosition iItemClickedPosition;
    private IItemClickedPosition iItemClickedPositionPlayList;

    public PopularNaatAdapter(Context context, List<PopularNaat> itemList,
                              IItemClickedPosition iItemClickedPosition,
                              Typeface typeface,
                              IItemClickedPosition iItemClickedPositionPlayList,
                              boolean isNaatList) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.iItemClickedPositionPlayList = iItemClickedPositionPlayList;
        this.typeface = typeface;
        this.isNaatList = isNaatList;
    }

    @Override
    public PopularNaatAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater;
        // Both layouts must contain tvTitle, tvName, llPopularNaat, ivAudio and ivPlaylist,
        // because the ViewHolder calls setTypeface, setOnClickListener or setTag on each view it
        // finds.
        if (isNaatList) {
            inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_rows_popular_naat, parent, false);
            return new ViewHolder(view);
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_rows_naat_playlist, parent, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PopularNaat naatObj = itemList.get(position);
        // Tags are rewritten on every bind because holders are recycled; the handlers read the tag
        // instead of a captured position, so a reused row reports the position it currently shows.
        holder.itemLayout.setTag(position);
        holder.audioIcon.setTag(position);
        holder.titleView.setTag(position);
        holder.titleView.setText(naatObj.getNaatTitle());
        holder.nameView.setTag(position);
        holder.nameView.setText(naatObj.getNaatKhwanName());
        holder.playlistIcon.setTag(position);
        // A new listener is made on each bind; it reads the icon's own tag, set just above, and
        // passes that position to the playlist callback rather than the item callback.
        holder.playlistIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                iItemClickedPositionPlayList.performAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout itemLayout;
        ImageView audioIcon, playlistIcon;
        TextView titleView, nameView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            titleView.setTypeface(typeface);
            nameView = itemView.findViewById(R.id.tvName);
            nameView.setTypeface(typeface);
            itemLayout = itemView.findViewById(R.id.llPopularNaat);
            audioIcon = itemView.findViewById(R.id.ivAudio);
            playlistIcon = itemView.findViewById(R.id.ivPlaylist);
            // Only the row container gets the item click, and onClick casts its tag to int, so it
            // relies on the tag set in onBindViewHolder.
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            iItemClickedPosition.performAction(position);
        }
    }

    /**
     * Replaces the list reference without copying it and redraws all rows, because no per-item
     * change notices are sent.
     */
    public void updateList(List<PopularNaat> list) {
        this.itemList = list;
        notifyDataSetChanged();
    }
}
