/*
 * Binds GetLatestNews items to rows inflated from a layout id chosen by the caller. Each row shows
 * a headline, description, source, a time taken from the item's time string and a thumbnail loaded
 * through Glide. That layout must contain every view id the ViewHolder looks up. A tap on a row's
 * rlNews layout passes the position stored in that layout's tag to
 * IItemClickedPosition.performAction.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.GetLatestNews;

import java.util.List;

public class FeatureArticleAdapter extends RecyclerView.Adapter<FeatureArticleAdapter.ViewHolder> {

    private Context context;
    private List<GetLatestNews> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private int resource;
    private Typeface font;

    public FeatureArticleAdapter(Context context, int layoutResourceId, List<GetLatestNews> news, Typeface typeface, IItemClickedPosition pIItemClickedPosition) {
        this.context = context;
        this.itemList = news;
        iItemClickedPosition = pIItemClickedPosition;
        resource = layoutResourceId;
        font = typeface;
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final GetLatestNews news = itemList.get(position);

        // With these defaults the time stays empty if getTime returns null or throws. The catch
        // keeps a failing lookup from stopping the rest of the bind.
        String fullTime = "";
        String[] timeParts = {};
        try {
            fullTime = news.getTime();
            if (fullTime != null) {
                // A null or empty time leaves timeParts empty, which selects the branch that shows
                // no time.
                if (!fullTime.isEmpty()) {
                    // Only the first space-separated part is shown. For example, "12:30 PM" splits
                    // into ["12:30", "PM"] and the row shows "12:30".
                    timeParts = fullTime.split(" ");
                }
            }
        } catch (Exception e) {
        }

        holder.descriptionView.setText(news.getDesc());
        try {
            // When there is a time part, the thumbnail is drawn with corners rounded by a 14-pixel
            // radius. Otherwise the time is cleared and the image loads without rounding. Any
            // exception on either path is swallowed so the rest of the row still binds.
            if (timeParts.length > 0) {
                holder.timeView.setText(timeParts[0]);
                Glide
                        .with(context)
                        .load(news.getImage())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                        .into(holder.thumbnailView);
            } else {
                holder.timeView.setText("");
                Glide
                        .with(context)
                        .load(news.getImage())
                        .into(holder.thumbnailView);
            }
        } catch (Exception xException) {
        }


        // The item's link is kept as the link view's tag rather than as its text. The row's
        // position goes into the rlNews tag for the click handler.
        holder.linkView.setTag(news.getLink());
        holder.newsLayout.setTag(position);

        // A non-empty source is shown followed by " | " at text size 12. An empty source clears
        // the view so that a recycled row keeps no old source.
        if (!news.getSource().isEmpty()) {
            holder.sourceView.setText(news.getSource() + " | ");
            holder.sourceView.setTextSize(12);
        } else {
            holder.sourceView.setText("");
        }
        // A new listener replaces the old one on each bind. It reads the position from the
        // layout's tag instead of capturing the parameter, so it reports the tag set by the latest
        // bind.
        holder.newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) holder.newsLayout.getTag();
                iItemClickedPosition.performAction(pos);
            }
        });
        holder.headlineView.setText(news.getHeadline());
        holder.descriptionView.setText(news.getDesc());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView headlineView, linkView, descriptionView, timeView, sourceView;
        RelativeLayout newsLayout;
        ImageView thumbnailView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Only the headline gets the custom typeface; the other text views keep the layout's
            // font.
            headlineView = itemView.findViewById(R.id.NewsHead);
            headlineView.setTypeface(font);
            linkView = itemView.findViewById(R.id.link);
            descriptionView = itemView.findViewById(R.id.NewsDesc);
            timeView = itemView.findViewById(R.id.time);
            TextView subTimeView = itemView.findViewById(R.id.sub_time);
            thumbnailView = itemView.findViewById(R.id.newsthumb);
            newsLayout = itemView.findViewById(R.id.rlNews);
            sourceView = itemView.findViewById(R.id.tvSource);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
