/*
 * Binds Surah entries to rows showing number, name, English name and Arabic name, plus three audio
 * controls (Arabic, English, Urdu), each as a label and an icon. Each control pair reports the row
 * position to its own IItemClickedPosition; a tap on the row itself goes to iItemClickedPosition.
 * Positions travel as view tags set at bind time, so listeners must read the tag rather than a
 * captured position. updateList swaps the whole list and rebinds every row. Whether the audio
 * block shows depends on the list's second item, not on the row being bound.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.Surah;

import java.util.List;

public class AllSurahAdapter extends RecyclerView.Adapter<AllSurahAdapter.ViewHolder> {

    private Context context;
    Typeface typeface, arabicTypeface;
    private List<Surah> itemList;

    private IItemClickedPosition iItemClickedPosition;
    private IItemClickedPosition iItemClickedPositionArabicAudio;
    private IItemClickedPosition iItemClickedPositionEnglishAudio;
    /**
     * Four separate callbacks: one for the row itself and one for each audio language, so the
     * caller can tell which control was pressed.
     */
    private IItemClickedPosition iItemClickedPositionUrduAudio;

    public AllSurahAdapter(Context context, List<Surah> allSurah, IItemClickedPosition iItemClickedPosition, Typeface typeface, Typeface arabicTypeface, IItemClickedPosition iItemClickedPositionArabicAudio, IItemClickedPosition iItemClickedPositionEnglishAudio, IItemClickedPosition iItemClickedPositionUrduAudio) {
        this.context = context;
        this.itemList = allSurah;
        this.typeface = typeface;
        this.arabicTypeface = arabicTypeface;

        this.iItemClickedPosition = iItemClickedPosition;

        this.iItemClickedPositionEnglishAudio = iItemClickedPositionEnglishAudio;
        this.iItemClickedPositionUrduAudio = iItemClickedPositionUrduAudio;
        this.iItemClickedPositionArabicAudio = iItemClickedPositionArabicAudio;

    }

    @Override
    public AllSurahAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rows_surah, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AllSurahAdapter.ViewHolder holder, int position) {

        Surah surah = itemList.get(position);

        holder.surahLayout.setTag(position);

        holder.surahNumber.setText(String.valueOf(surah.getID()));
        holder.name.setText(surah.getName());

        // Both visibility branches are set because the holder may be recycled from a row that had
        // hidden the view. getEnglish must not return null, or isEmpty throws.
        if (surah.getEnglish().isEmpty()) {
            holder.englishName.setVisibility(View.GONE);
        } else {
            holder.englishName.setVisibility(View.VISIBLE);
        }
        holder.englishName.setText(surah.getEnglish());
        holder.arabicName.setText(surah.getArabic());

        holder.arabicAudioLabel.setTag(position);
        holder.urduAudioLabel.setTag(position);
        holder.englishAudioLabel.setTag(position);

        holder.arabicAudioIcon.setTag(position);
        holder.englishAudioIcon.setTag(position);
        holder.urduAudioIcon.setTag(position);

        // The label and icon of the same language share one callback, so a tap on either gives the
        // same result. Each listener reads the position from the clicked view's tag, not the
        // bind-time parameter.
        holder.arabicAudioLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                iItemClickedPositionArabicAudio.performAction(position);
            }
        });

        holder.englishAudioLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                iItemClickedPositionEnglishAudio.performAction(position);
            }
        });

        holder.urduAudioLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                iItemClickedPositionUrduAudio.performAction(position);
            }
        });

        holder.arabicAudioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                iItemClickedPositionArabicAudio.performAction(position);
            }
        });

        holder.englishAudioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                iItemClickedPositionEnglishAudio.performAction(position);
            }
        });

        holder.urduAudioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                iItemClickedPositionUrduAudio.performAction(position);
            }
        });

        // Hides the audio block on every row when the item at index 1 is named "Sayaqool",
        // compared case-insensitively. For a list of 0 or 1 items neither branch runs, so a
        // recycled holder keeps whatever visibility it had from its previous bind.
        if (itemList.size() > 1) {
            boolean sayaqool = itemList.get(1).getName().equalsIgnoreCase("Sayaqool");
            if (sayaqool)
                holder.audioLayout.setVisibility(View.GONE);
            else {
                holder.audioLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView surahNumber, name, englishName, arabicName;
        TextView arabicAudioLabel, englishAudioLabel, urduAudioLabel;
        TextView playAudioTitle;
        ImageView arabicAudioIcon, englishAudioIcon, urduAudioIcon;

        LinearLayout surahLayout;
        LinearLayout audioLayout;

        /**
         * Typefaces are applied once per holder because they do not change with position;
         * playAudioTitle only gets its font and is never bound to data.
         */
        ViewHolder(View view) {
            super(view);

            surahNumber = view.findViewById(R.id.tvSurahNumber);
            name = view.findViewById(R.id.tvName);
            englishName = view.findViewById(R.id.tvEnglish);
            englishName.setTypeface(typeface);
            name.setTypeface(typeface);

            arabicName = view.findViewById(R.id.tvSurahArabic);
            arabicName.setTypeface(arabicTypeface);

            surahLayout = view.findViewById(R.id.llSurah);
            audioLayout = view.findViewById(R.id.llAudio);
            surahLayout.setOnClickListener(this);

            arabicAudioLabel = view.findViewById(R.id.tvArabicAudio);
            arabicAudioLabel.setTypeface(typeface);

            englishAudioLabel = view.findViewById(R.id.tvEnglishAudio);
            englishAudioLabel.setTypeface(typeface);

            urduAudioLabel = view.findViewById(R.id.tvUrduAudio);
            urduAudioLabel.setTypeface(typeface);

            playAudioTitle = view.findViewById(R.id.tvTitlePlayAudio);
            playAudioTitle.setTypeface(typeface);

            arabicAudioIcon = view.findViewById(R.id.ivArabicAudio);
            englishAudioIcon = view.findViewById(R.id.ivEnglishAudio);
            urduAudioIcon = view.findViewById(R.id.ivUrduAudio);

        }

        @Override
        public void onClick(View v) {

            // Reads the Integer tag that onBindViewHolder put on surahLayout.
            int position = (int) v.getTag();

            iItemClickedPosition.performAction(position);

        }
    }

    /**
     * Replaces the list reference instead of copying it, so later changes to the passed list are
     * what the adapter reads. notifyDataSetChanged then rebinds every visible row, including the
     * audio-block check.
     */
    public void updateList(List<Surah> list) {
        itemList = list;
        notifyDataSetChanged();

    }
}
