/*
 * Shows bookmarked Quran entries as RecyclerView rows and reports a tapped row's position through
 * a single callback. Each bind writes a 1-based row number, labelled sura and para numbers, and
 * the sura name. It also puts the position into the row container's tag, which the holder's click
 * handler reads back. The English typeface styles the labels and the Arabic typeface styles the
 * sura name; both are applied once, when each holder is created.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.QuranBookmarked;

import java.util.List;

public class QuranBookmakAdapter
        extends RecyclerView.Adapter<QuranBookmakAdapter.ViewHolder> {

    private List<QuranBookmarked> itemList;
    private Context context;
    /**
     * Package-private, unlike the other fields; each ViewHolder reads these when it is built.
     */
    Typeface arabicTypeface, englishTypeface;
    private IItemClickedPosition iItemClickedPosition;

    public QuranBookmakAdapter(Context context, List<QuranBookmarked> itemList,
                               IItemClickedPosition iItemClickedPosition,
                               Typeface englishTypeface,
                               Typeface arabicTypeface) {
        this.context = context;
        this.itemList = itemList;
        this.englishTypeface = englishTypeface;
        this.arabicTypeface = arabicTypeface;
        this.iItemClickedPosition = iItemClickedPosition;
    }

    @Override
    public QuranBookmakAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_rows_quran_bookmark, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        QuranBookmarked bookmark = itemList.get(position);

        // Only the container gets a tag, and it is also the only view with a click listener, so
        // onClick always reads a tag set here.
        holder.surahLayout.setTag(position);
        // The shown number is the list position plus one, for example position 0 shows 1, so it
        // follows list order and not the stored sura number.
        holder.surahNumberView.setText(String.valueOf(position + 1));
        holder.nameView.setText("Surah# " + bookmark.getSoratNo());
        // The para label shows the bookmark's start counter value.
        holder.englishView.setText("Para# " + bookmark.getStartCounter());
        holder.arabicView.setText(bookmark.getSurahName());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView surahNumberView, arabicView, englishView, nameView;
        LinearLayout surahLayout;

        ViewHolder(View itemView) {
            super(itemView);
            surahNumberView = itemView.findViewById(R.id.tvSurahNumber);
            nameView = itemView.findViewById(R.id.tvName);
            englishView = itemView.findViewById(R.id.tvEnglish);
            // Typefaces are set once per holder instead of per bind because they never change
            // between items.
            englishView.setTypeface(englishTypeface);
            nameView.setTypeface(englishTypeface);
            arabicView = itemView.findViewById(R.id.tvSurahArabic);
            arabicView.setTypeface(arabicTypeface);
            surahLayout = itemView.findViewById(R.id.llSurah);
            surahLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            iItemClickedPosition.performAction(position);
        }
    }
}
