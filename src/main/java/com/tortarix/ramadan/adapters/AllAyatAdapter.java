/*
 * Binds a list of Ayat to recycled rows, one verse per row. Each row shows the Arabic or IndoPak
 * script, depending on quranFont, above the translation that translatePosition picks through
 * getTranslateByPosition. Both texts are sized from size. Tapping a row hands its adapter position
 * to IItemClickedPosition, read back from the tag set at bind time. The share icon opens
 * Global.showSharingWindow with the verse text. changeFontSize and changeQuranFont only store new
 * values, and onBindViewHolder reads them, so rows show the change only once they are bound again.
 */
package com.tortarix.ramadan.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.tortarix.ramadan.models.Ayat;
import com.tortarix.ramadan.utils.Global;

import java.util.List;

public class AllAyatAdapter extends RecyclerView.Adapter<AllAyatAdapter.ViewHolder> {

    private int quranFont = 0;
    /**
     * Arabic text size; the translation is drawn at size - 8, so a size of 22 gives a 14
     * translation.
     */
    private int size;
    /**
     * Index into the switch of getTranslateByPosition, 0 to 19; any other value gives an empty
     * translation.
     */
    private int translatePosition;
    private Context context;
    private Activity activity;
    private Typeface typeface, typefaceEng;
    private List<Ayat> itemList;

    private IItemClickedPosition iItemClickedPosition;


    public AllAyatAdapter(Context context, List<Ayat> ayatList, IItemClickedPosition iItemClickedPosition, Typeface typeface, int size, Typeface typefaceEng, int translatePosition, Activity activity) {
        this.context = context;
        this.itemList = ayatList;
        this.size = size;
        this.typeface = typeface;
        this.typefaceEng = typefaceEng;
        this.translatePosition = translatePosition;
        this.iItemClickedPosition = iItemClickedPosition;
        this.activity = activity;
    }

    /**
     * Stores the size for later binds and for holders created afterwards; rows already on screen
     * keep their old sizes until they are rebound.
     */
    public void changeFontSize(int size) {
        this.size = size;
    }

    /**
     * A quranFont of 0 shows the Arabic text and any other value shows the IndoPak text;
     * translatePosition picks the case in getTranslateByPosition. Neither change redraws any rows.
     */
    public void changeQuranFont(int quranFont, int translatePosition) {
        this.quranFont = quranFont;
        this.translatePosition = translatePosition;
    }

    @Override
    public AllAyatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rows_ayat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AllAyatAdapter.ViewHolder holder, int position) {

        final Ayat ayat = itemList.get(position);

        // The tag must be rewritten on every bind, because a recycled holder still carries the
        // position of the row it showed before, and ViewHolder.onClick reads this tag.
        holder.ayatLayout.setTag(position);

        if (quranFont == 0) {
            holder.arabicText.setText(ayat.getArabic());
        } else {
            holder.arabicText.setText(ayat.getIndoPak());
        }

        // Both branches set a colour so that a recycled row that was selected before loses its
        // yellow background.
        if (!ayat.isSelected()) {
            holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFF00"));
        }
        // Sizes and typeface are applied again at bind time as well as in the ViewHolder
        // constructor, so that a new size from changeFontSize reaches recycled holders.
        holder.languageText.setTextSize(size - 8);
        holder.arabicText.setTextSize(size);
        holder.arabicText.setTypeface(typeface);
        holder.languageText.setText(getTranslateByPosition(translatePosition, ayat));

        holder.shareImage.setTag(position);
        // A new listener is attached on each bind and captures this row's ayat. It reads quranFont
        // and translatePosition when clicked, not when bound, so the shared text follows the
        // adapter's current settings.
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch shares the script on screen, Arabic or IndoPak; the blank line
                // between the parts differs too.
                if (quranFont == 0) {
                    Global.showSharingWindow(holder.shareImage, activity, "Quran Verse in Arabic & Translation \n\n" + ayat.getArabic() + " \n\n" +
                            getTranslateByPosition(translatePosition, ayat) + "\n\nDownload Tortarix App Now (Android): ");
                } else {
                    Global.showSharingWindow(holder.shareImage, activity, "Quran Verse in Arabic & Translation \n\n" + ayat.getIndoPak() + " \n \n" +
                            getTranslateByPosition(translatePosition, ayat) + "\n\nDownload Tortarix App Now (Android): ");
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Declared as an inner class so its constructor can read the adapter's typeface, typefaceEng
     * and size, using the values current when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView languageText, arabicText;
        LinearLayout ayatLayout;
        ImageView shareImage;

        ViewHolder(View view) {
            super(view);

            languageText = view.findViewById(R.id.tvLanguage);
            shareImage = view.findViewById(R.id.ivShare);

            languageText.setTypeface(typefaceEng);
            languageText.setTextSize(size - 8);

            arabicText = view.findViewById(R.id.tvSurahArabic);
            arabicText.setTypeface(typeface);
            arabicText.setTextSize(size);

            ayatLayout = view.findViewById(R.id.llAyat);
            ayatLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Unboxes the Integer that onBindViewHolder stored on ayatLayout; the click arrives
            // only on ayatLayout, the one view this holder registers itself on.
            int position = (int) v.getTag();


            iItemClickedPosition.performAction(position);

        }
    }

    /**
     * Maps idx to one Ayat getter per case, 0 through 19. No case matches a value outside that
     * range, so res stays the empty string, and the caller shows or shares a blank translation.
     */
    private String getTranslateByPosition(int idx, Ayat ayat) {
        String res = "";
        switch (idx) {
            case 0:
                res = ayat.getYusufali();
                break;
            case 1:
                res = ayat.getShakir();
                break;
            case 2:
                res = ayat.getPickthall();
                break;
            case 3:
                res = ayat.getArberry();
                break;
            case 4:
                res = ayat.getJalandhry();
                break;
            case 5:
                res = ayat.getKanzul_iman();
                break;
            case 6:
                res = ayat.getIrfan_ul_quran();
                break;
            case 7:
                res = ayat.getMuhammad_ibn_rassoul();
                break;
            case 8:
                res = ayat.getBubenheim_elyas();
                break;
            case 9:
                res = ayat.getZaidan();
                break;
            case 10:
                res = ayat.getMakarem();
                break;
            case 11:
                res = ayat.getAnsarian();
                break;
            case 12:
                res = ayat.getGhomshei();
                break;
            case 13:
                res = ayat.getKuliev();
                break;
            case 14:
                res = ayat.getOsmanov();
                break;
            case 15:
                res = ayat.getPorokhova();
                break;
            case 16:
                res = ayat.getCortes();
                break;
            case 17:
                res = ayat.getOzturk();
                break;
            case 18:
                res = ayat.getElhayek();
                break;
            case 19:
                res = ayat.getPiccardo();
                break;

        }

        return res;
    }
}
