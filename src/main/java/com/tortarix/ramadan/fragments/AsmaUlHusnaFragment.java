/*
 * Builds and shows a screen of 99 numbered names, each with a meaning, a transliteration and an
 * explanation, and it can hand an audio recitation of them to the host activity. onCreateView
 * builds the in-memory lists first (setDeclaration) and then wires the views
 * (setReferenceControls). The names list feeds a five-column RecyclerView grid. A tap on a cell
 * reports its position back to the listener defined here, and that listener fills the detail text
 * views from the same list entry. The audio icon passes a one-item PopularNaat list and a built
 * URL to the host through AudioStartListener.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.AsmaUlHusnaAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.AsmaUlHusna;
import com.tortarix.ramadan.models.PopularNaat;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

import net.alhazmy13.hijridatepicker.date.hijri.HijriDatePickerDialog;

public class AsmaUlHusnaFragment extends Fragment implements HijriDatePickerDialog.OnDateSetListener {
    /**
     * Detail and header views, assigned in setReferenceControls; the grid's click listener reads
     * nameView, translationView and explanationView at tap time.
     */
    TextView titleView, headingView, nameView, translationView, explanationView;
    /**
     * Grid of name cells, laid out five per row and fed by husnaList.
     */
    RecyclerView namesGrid;
    /**
     * Holds the 99 entries in display order: index i holds the entry numbered i + 1, so index 0 is
     * number 1 and index 98 is number 99. Both the adapter and the click listener index into this
     * same list.
     */
    List<AsmaUlHusna> husnaList;
    /**
     * Holds exactly one PopularNaat describing the full recitation; it is handed whole to the host
     * when audio starts.
     */
    List<PopularNaat> naatList;
    /**
     * Set only in onAttach(Activity), and only when the host activity implements AudioStartListener.
     */
    private AudioStartListener audioStartListener;

    /**
     * The Activity overload is where the host is cast to AudioStartListener. The Context overload below
     * passes control here through its super call.
     */
    @Override
    public void onAttach(Activity activity) {
        // Fragment requires the super call; skipping it makes the framework throw
        // SuperNotCalledException.
        super.onAttach(activity);
        // The host activity may not implement AudioStartListener; the listener then stays null
        try {
            audioStartListener = (AudioStartListener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Adds nothing beyond the base call. The lists are built in onCreateView instead, so they are
     * rebuilt every time the view is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it a second time.
        View view = inflater.inflate(R.layout.activity_asma_ul_husna, container, false);

        // Must run before setReferenceControls, because the adapter created there is given
        // husnaList and the audio click hands over naatList; either field would still be null if
        // the order were swapped.
        setDeclaration();

        // Looks up every view, applies the fonts, and installs the adapter and the click handlers
        // on the freshly inflated layout.
        setReferenceControls(view);

        // The returned view becomes the fragment's root; the listeners set above stay bound to its
        // children.
        return view;
    }

    /**
     * Fills both lists from literals with no I/O, so it cannot fail on missing data. Each call
     * replaces the lists with new ArrayList instances, which discards any entries from an earlier
     * view creation.
     */
    private void setDeclaration() {
        // Fresh list each time, so repeated onCreateView calls never append a second set of 99
        // entries.
        husnaList = new ArrayList<>();

        // Single-item list that the audio button passes to the host, with the track at index 0.
        naatList = new ArrayList<>();
        PopularNaat naat = new PopularNaat();
        // Must match the title string passed to onTriggerAsmaUlHusna at the audio click, where it
        // is repeated as a literal.
        naat.setNaatTitle("ASMA UL HUSNA");
        naat.setNaatID("1");
        naat.setNaatKhwanID("1");
        naat.setNaatKhwanName("Arabic");
        // Only the file name; the audio click builds the full URL by prefixing the stored base
        // value to this same file name.
        naat.setPath("asma_ul_husna.mp3");
        // After this add, naatList.size() is 1, which is why the audio click passes position 0.
        naatList.add(naat);

        // First entry, at index 0 with number 1. In the five-column grid it is row 0, column 0, so
        // a tap there makes performAction receive 0.
        AsmaUlHusna husna = new AsmaUlHusna();
        // Number is index + 1 for every entry below, but the click listener looks entries up by
        // list position, not by this number, so the order of the add calls alone decides what a
        // tap shows.
        husna.setNumber(1);
        // The name is stored as Unicode escapes and shown in nameView and in the grid cells with
        // the font asset loaded into arabicTypeface.
        husna.setName("\u0627\u0644\u0631\u0651\u064e\u062D\u06E1\u0645\u0670\u0646\u064F");
        husna.setMeaning("The Beneficent");
        // A tap on this cell sets translationView to "(Ar-Rahmaan - The Beneficent)": the
        // translation, then " - ", then the meaning, inside parentheses.
        husna.setTranslation("Ar-Rahmaan");
        husna.setExplanation("He who wills goodness and mercy for all His creatures");
        // Order of add calls is the display order; index 0 is taken by this entry.
        husnaList.add(husna);

        // Index 1, number 2, shown at row 0, column 1 of the grid.
        AsmaUlHusna husna1 = new AsmaUlHusna();
        husna1.setNumber(2);
        husna1.setName("\u0627\u0644\u0631\u064E\u0651\u062D\u0650\u064A\u0645\u064F");
        husna1.setMeaning("The Merciful");
        husna1.setTranslation("Ar-Raheem");
        husna1.setExplanation("He who acts with extreme kindness");
        husnaList.add(husna1);

        // Index 2, number 3, row 0, column 2.
        AsmaUlHusna husna2 = new AsmaUlHusna();
        husna2.setNumber(3);
        husna2.setName("\u0627\u0644\u0652\u0645\u064E\u0644\u0650\u0643\u064F");
        husna2.setMeaning("The Eternal Lord");
        husna2.setTranslation("Al-Malik");
        husna2.setExplanation("The Sovereign Lord, The One with the complete Dominion, the One Whose Dominion is clear from imperfection");
        husnaList.add(husna2);

        AsmaUlHusna husna3 = new AsmaUlHusna();
        husna3.setNumber(4);
        husna3.setName("\u0627\u0644\u0652\u0642\u064F\u062F\u064F\u0651\u0648\u0633\u064F");
        husna3.setMeaning("The Most Sacred");
        husna3.setTranslation("Al-Quddus");
        husna3.setExplanation("The One who is pure from any imperfection and clear from children and adversaries");
        husnaList.add(husna3);

        AsmaUlHusna husna4 = new AsmaUlHusna();
        husna4.setNumber(5);
        husna4.setName("\u0627\u0644\u0633\u064E\u0651\u0644\u0627\u064E\u0645\u064F");
        husna4.setMeaning("The Embodiment of Peace");
        husna4.setTranslation("As-Salam");
        husna4.setExplanation("The One who is free from every imperfection.");
        husnaList.add(husna4);

        AsmaUlHusna husna5 = new AsmaUlHusna();
        husna5.setNumber(6);
        husna5.setName("\u0627\u0644\u0652\u0645\u064F\u0624\u0652\u0645\u0650\u0646\u064F");
        husna5.setMeaning("The Infuser of Faith");
        // The typographic apostrophe is kept as is; a tap shows "(Al-Mu’min - The Infuser of
        // Faith)" in translationView.
        husna5.setTranslation("Al-Mu’min");
        husna5.setExplanation("The One who witnessed for Himself that no one is God but Him. And He witnessed for His believers that they are truthful in their belief that no one is God but Him");
        husnaList.add(husna5);

        AsmaUlHusna husna6 = new AsmaUlHusna();
        husna6.setNumber(7);
        husna6.setName("\u0627\u0644\u0652\u0645\u064F\u0647\u064E\u064A\u0652\u0645\u0650\u0646\u064F");
        husna6.setMeaning("The Preserver of Safety");
        husna6.setTranslation("Al-Muhaymin");
        husna6.setExplanation("The One who witnesses the saying and deeds of His creatures");
        husnaList.add(husna6);

        AsmaUlHusna husna7 = new AsmaUlHusna();
        husna7.setNumber(8);
        husna7.setName("\u0627\u0644\u0652\u0639\u064E\u0632\u0650\u064A\u0632\u064F");
        husna7.setMeaning("The Mighty One");
        husna7.setTranslation("Al-Aziz");
        husna7.setExplanation("The Strong, The Defeater who is not defeated");
        husnaList.add(husna7);

        // Index 8, number 9, at row 1, column 3 (8 / 5 = 1, 8 % 5 = 3).
        AsmaUlHusna husna8 = new AsmaUlHusna();
        husna8.setNumber(9);
        husna8.setName("\u0627\u0644\u0652\u062C\u064E\u0628\u064E\u0651\u0627\u0631\u064F");
        // Same meaning text as entry number 69. Nothing in the list removes duplicates, and each
        // is reached by its own position, so both show independently.
        husna8.setMeaning("The Omnipotent One");
        husna8.setTranslation("Al-Jabbar");
        husna8.setExplanation("The One that nothing happens in His Dominion except that which He willed");
        husnaList.add(husna8);

        // Index 9, number 10, the last cell of row 1, since columns run 0 to 4.
        AsmaUlHusna husna9 = new AsmaUlHusna();
        husna9.setNumber(10);
        husna9.setName("\u0627\u0644\u0652\u0645\u064F\u062A\u064E\u0643\u064E\u0628\u0650\u0651\u0631\u064F");
        husna9.setMeaning("The Dominant One");
        husna9.setTranslation("Al-Mutakabbir");
        husna9.setExplanation("The One who is clear from the attributes of the creatures and from resembling them.");
        husnaList.add(husna9);

        AsmaUlHusna husna10 = new AsmaUlHusna();
        husna10.setNumber(11);
        husna10.setName("\u0627\u0644\u0652\u062E\u064E\u0627\u0644\u0650\u0642\u064F");
        husna10.setMeaning("The Creator");
        husna10.setTranslation("Al-Khaaliq");
        husna10.setExplanation("The One who brings everything from non-existence to existence");
        husnaList.add(husna10);

        AsmaUlHusna husna11 = new AsmaUlHusna();
        husna11.setNumber(12);
        husna11.setName("\u0627\u0644\u0652\u0628\u064E\u0627\u0631\u0650\u0626\u064F");
        husna11.setMeaning("The Evolver");
        husna11.setTranslation("Al-Baari");
        husna11.setExplanation("The Maker, The Creator who has the Power to turn the entities.");
        husnaList.add(husna11);

        AsmaUlHusna husna12 = new AsmaUlHusna();
        husna12.setNumber(13);
        husna12.setName("\u0627\u0644\u0652\u0645\u064F\u0635\u064E\u0648\u0650\u0651\u0631\u064F");
        husna12.setMeaning("The Flawless Shaper");
        husna12.setTranslation("Al-Musawwir");
        husna12.setExplanation("The One who forms His creatures in different pictures.");
        husnaList.add(husna12);

        // Index 13, number 14, at row 2, column 3.
        AsmaUlHusna husna13 = new AsmaUlHusna();
        husna13.setNumber(14);
        husna13.setName("\u0627\u0644\u0652\u063A\u064E\u0641\u064E\u0651\u0627\u0631\u064F");
        // Same meaning as entry number 34; since lookups go by position, either cell shows its own
        // explanation and transliteration.
        husna13.setMeaning("The Great Forgiver");
        husna13.setTranslation("Al-Ghaffaar");
        husna13.setExplanation("The Forgiver, The One who forgives the sins of His slaves time and time again.");
        husnaList.add(husna13);

        AsmaUlHusna husna14 = new AsmaUlHusna();
        husna14.setNumber(15);
        husna14.setName("\u0627\u0644\u0652\u0642\u064E\u0647\u064E\u0651\u0627\u0631\u064F");
        husna14.setMeaning("The All-Prevailing One");
        husna14.setTranslation("Al-Qahhaar");
        husna14.setExplanation("The Dominant, The One who has the perfect Power and is not unable over anything.");
        husnaList.add(husna14);

        AsmaUlHusna husna15 = new AsmaUlHusna();
        husna15.setNumber(16);
        husna15.setName("\u0627\u0644\u0652\u0648\u064E\u0647\u064E\u0651\u0627\u0628\u064F");
        husna15.setMeaning("The Supreme Bestower");
        husna15.setTranslation("Al-Wahhab");
        husna15.setExplanation("The One who is Generous in giving plenty without any return. He is everything that benefits whether Halal or Haram.");
        husnaList.add(husna15);

        AsmaUlHusna husna16 = new AsmaUlHusna();
        husna16.setNumber(17);
        husna16.setName("\u0627\u0644\u0631\u064E\u0651\u0632\u064E\u0651\u0627\u0642\u064F");
        husna16.setMeaning("The Total Provider");
        husna16.setTranslation("Ar-Razzaq");
        husna16.setExplanation("The Sustainer, The Provider.");
        husnaList.add(husna16);

        AsmaUlHusna husna17 = new AsmaUlHusna();
        husna17.setNumber(18);
        husna17.setName("\u0627\u0644\u0652\u0641\u064E\u062A\u064E\u0651\u0627\u062D\u064F");
        husna17.setMeaning("The Supreme Solver");
        husna17.setTranslation("Al-Fattah");
        husna17.setExplanation("The Opener, The Reliever, The Judge, The One who opens for His slaves the closed worldly and religious matters.");
        husnaList.add(husna17);

        AsmaUlHusna husna18 = new AsmaUlHusna();
        husna18.setNumber(19);
        husna18.setName("\u0627\u064E\u0644\u0652\u0639\u064E\u0644\u0650\u064A\u0652\u0645\u064F");
        husna18.setMeaning("The All-Knowing One");
        husna18.setTranslation("Al-Alim");
        husna18.setExplanation("The Knowledgeable; The One nothing is absent from His knowledge");
        husnaList.add(husna18);

        AsmaUlHusna husna19 = new AsmaUlHusna();
        husna19.setNumber(20);
        husna19.setName("\u0627\u0644\u0652\u0642\u064E\u0627\u0628\u0650\u0636\u064F");
        husna19.setMeaning("The Restricting One");
        husna19.setTranslation("Al-Qaabid");
        husna19.setExplanation("The Constrictor, The Withholder, The One who constricts the sustenance by His wisdom and expands and widens it with His Generosity and Mercy.");
        husnaList.add(husna19);

        AsmaUlHusna husna20 = new AsmaUlHusna();
        husna20.setNumber(21);
        husna20.setName("\u0627\u0644\u0652\u0628\u064E\u0627\u0633\u0650\u0637\u064F");
        husna20.setMeaning("The Extender");
        husna20.setTranslation("Al-Baasit");
        husna20.setExplanation("The Englarger, The One who constricts the sustenance by His wisdom and expands and widens it with His Generosity and Mercy.");
        husnaList.add(husna20);

        AsmaUlHusna husna21 = new AsmaUlHusna();
        husna21.setNumber(22);
        husna21.setName("\u0627\u0644\u0652\u062E\u064E\u0627\u0641\u0650\u0636\u064F");
        husna21.setMeaning("The Reducer");
        husna21.setTranslation("Al-Khaafid");
        husna21.setExplanation("The Abaser, The One who lowers whoever He willed by His Destruction and raises whoever He willed by His Endowment.");
        husnaList.add(husna21);

        AsmaUlHusna husna22 = new AsmaUlHusna();
        husna22.setNumber(23);
        husna22.setName("\u0627\u0644\u0631\u064E\u0651\u0627\u0641\u0650\u0639\u064F");
        husna22.setMeaning("The Elevating One");
        husna22.setTranslation("Ar-Rafi");
        husna22.setExplanation("The Exalter, The Elevator, The One who lowers whoever He willed by His Destruction and raises whoever He willed by His Endowment.");
        husnaList.add(husna22);

        AsmaUlHusna husna23 = new AsmaUlHusna();
        husna23.setNumber(24);
        husna23.setName("\u0627\u0644\u0652\u0645\u064F\u0639\u0650\u0632\u064F\u0651");
        husna23.setMeaning("The Honourer-Bestower");
        husna23.setTranslation("Al-Mu’izz");
        husna23.setExplanation("He gives esteem to whoever He willed, hence there is no one to degrade Him; And He degrades whoever He willed, hence there is no one to give Him esteem.");
        husnaList.add(husna23);

        AsmaUlHusna husna24 = new AsmaUlHusna();
        husna24.setNumber(25);
        husna24.setName("\u0627\u0644\u0645\u064F\u0630\u0650\u0644\u064F\u0651");
        husna24.setMeaning("The Abaser");
        husna24.setTranslation("Al-Muzil");
        husna24.setExplanation("The Dishonourer, The Humiliator, He gives esteem to whoever He willed, hence there is no one to degrade Him; And He degrades whoever He willed, hence there is no one to give Him esteem.");
        husnaList.add(husna24);

        AsmaUlHusna husna25 = new AsmaUlHusna();
        husna25.setNumber(26);
        husna25.setName("\u0627\u0644\u0633\u064E\u0651\u0645\u0650\u064A\u0639\u064F");
        husna25.setMeaning("The All-Hearer");
        husna25.setTranslation("As-Sami’");
        husna25.setExplanation("The Hearer, The One who Hears all things that are heard by His Eternal Hearing without an ear, instrument or organ.");
        husnaList.add(husna25);

        AsmaUlHusna husna26 = new AsmaUlHusna();
        husna26.setNumber(27);
        husna26.setName("\u0627\u0644\u0652\u0628\u064E\u0635\u0650\u064A\u0631\u064F");
        husna26.setMeaning("The All-Seeing");
        husna26.setTranslation("Al-Baseer");
        husna26.setExplanation("The All-Noticing, The One who Sees all things that are seen by His Eternal Seeing without a pupil or any other instrument.");
        husnaList.add(husna26);

        AsmaUlHusna husna27 = new AsmaUlHusna();
        husna27.setNumber(28);
        husna27.setName("\u0627\u0644\u0652\u062D\u064E\u0643\u064E\u0645\u064F");
        husna27.setMeaning("The Impartial Judge");
        husna27.setTranslation("Al-Hakam");
        husna27.setExplanation("The Judge, He is the Ruler and His judgment is His Word.");
        husnaList.add(husna27);

        AsmaUlHusna husna28 = new AsmaUlHusna();
        husna28.setNumber(29);
        husna28.setName("\u0627\u0644\u0652\u0639\u064E\u062F\u0652\u0644\u064F");
        husna28.setMeaning("The Embodiment of Justice");
        husna28.setTranslation("Al-Adl");
        husna28.setExplanation("The Just, The One who is entitled to do what He does.");
        husnaList.add(husna28);

        AsmaUlHusna husna29 = new AsmaUlHusna();
        husna29.setNumber(30);
        husna29.setName("\u0627\u0644\u0644\u064E\u0651\u0637\u0650\u064A\u0641\u064F");
        husna29.setMeaning("The Knower of Subtleties");
        husna29.setTranslation("Al-Lateef");
        husna29.setExplanation("The Subtle One, The Gracious, The One who is kind to His slaves and endows upon them.");
        husnaList.add(husna29);

        AsmaUlHusna husna30 = new AsmaUlHusna();
        husna30.setNumber(31);
        husna30.setName("\u0627\u0644\u0652\u062E\u064E\u0628\u0650\u064A\u0631\u064F");
        husna30.setMeaning("The All-Aware One");
        husna30.setTranslation("Al-Khabeer");
        husna30.setExplanation("The One who knows the truth of things.");
        husnaList.add(husna30);

        AsmaUlHusna husna31 = new AsmaUlHusna();
        husna31.setNumber(32);
        husna31.setName("\u0627\u0644\u0652\u062D\u064E\u0644\u0650\u064A\u0645\u064F");
        husna31.setMeaning("The Clement One");
        husna31.setTranslation("Al-Haleem");
        husna31.setExplanation("The Forebearing, The One who delays the punishment for those who deserve it and then He might forgive them.");
        husnaList.add(husna31);

        AsmaUlHusna husna32 = new AsmaUlHusna();
        husna32.setNumber(33);
        husna32.setName("\u0627\u0644\u0652\u0639\u064E\u0638\u0650\u064A\u0645\u064F");
        husna32.setMeaning("The Magnificent One");
        husna32.setTranslation("Al-Azeem");
        husna32.setExplanation("The Great One, The Mighty, The One deserving the attributes of Exaltment, Glory, Extolement, and Purity from all imperfection.");
        husnaList.add(husna32);

        // Index 33, number 34, at row 6, column 3 (33 / 5 = 6, 33 % 5 = 3).
        AsmaUlHusna husna33 = new AsmaUlHusna();
        husna33.setNumber(34);
        husna33.setName("\u0627\u0644\u0652\u063A\u064E\u0641\u064F\u0648\u0631\u064F");
        husna33.setMeaning("The Great Forgiver");
        husna33.setTranslation("Al-Ghafoor");
        husna33.setExplanation("The All-Forgiving, The Forgiving, The One who forgives a lot.");
        husnaList.add(husna33);

        AsmaUlHusna husna34 = new AsmaUlHusna();
        husna34.setNumber(35);
        husna34.setName("\u0627\u0644\u0634\u064E\u0651\u0643\u064F\u0648\u0631\u064F");
        husna34.setMeaning("The Acknowledging One");
        husna34.setTranslation("Ash-Shakoor");
        husna34.setExplanation("The Grateful, The Appreciative, The One who gives a lot of reward for a little obedience.");
        husnaList.add(husna34);

        AsmaUlHusna husna35 = new AsmaUlHusna();
        husna35.setNumber(36);
        husna35.setName("\u0627\u0644\u0652\u0639\u064E\u0644\u0650\u064A\u064F\u0651");
        husna35.setMeaning("The Sublime One");
        husna35.setTranslation("Al-Aliyy");
        husna35.setExplanation("The Most High, The One who is clear from the attributes of the creatures.");
        husnaList.add(husna35);

        AsmaUlHusna husna36 = new AsmaUlHusna();
        husna36.setNumber(37);
        husna36.setName("\u0627\u0644\u0652\u0643\u064E\u0628\u0650\u064A\u0631\u064F");
        husna36.setMeaning("The Great One");
        husna36.setTranslation("Al-Kabeer");
        husna36.setExplanation("The Most Great, The Great, The One who is greater than everything in status.");
        husnaList.add(husna36);

        AsmaUlHusna husna37 = new AsmaUlHusna();
        husna37.setNumber(38);
        husna37.setName("\u0627\u0644\u0652\u062D\u064E\u0641\u0650\u064A\u0638\u064F");
        husna37.setMeaning("The Guarding One");
        husna37.setTranslation("Al-Hafiz");
        husna37.setExplanation("The Preserver, The Protector, The One who protects whatever and whoever He willed to protect.");
        husnaList.add(husna37);

        AsmaUlHusna husna38 = new AsmaUlHusna();
        husna38.setNumber(39);
        husna38.setName("\u0627\u0644\u0645\u064F\u0642\u064A\u0650\u062A");
        husna38.setMeaning("The Sustaining One");
        husna38.setTranslation("Al-Muqeet");
        husna38.setExplanation("The Maintainer, The Guardian, The Feeder, The One who has the Power.");
        husnaList.add(husna38);

        AsmaUlHusna husna39 = new AsmaUlHusna();
        husna39.setNumber(40);
        husna39.setName("\u0627\u0644\u0652\u062D\u0633\u0650\u064A\u0628\u064F");
        husna39.setMeaning("The Reckoning One");
        husna39.setTranslation("Al-Haseeb");
        husna39.setExplanation("The Reckoner, The One who gives the satisfaction.");
        husnaList.add(husna39);

        AsmaUlHusna husna40 = new AsmaUlHusna();
        husna40.setNumber(41);
        husna40.setName("\u0627\u0644\u0652\u062C\u064E\u0644\u0650\u064A\u0644\u064F");
        husna40.setMeaning("The Majestic One");
        husna40.setTranslation("Al-Jaleel");
        husna40.setExplanation("The Sublime One, The Beneficent, The One who is attributed with greatness of Power and Glory of status.");
        husnaList.add(husna40);

        AsmaUlHusna husna41 = new AsmaUlHusna();
        husna41.setNumber(42);
        husna41.setName("\u0627\u0644\u0652\u0643\u064E\u0631\u0650\u064A\u0645\u064F");
        husna41.setMeaning("The Bountiful One");
        husna41.setTranslation("Al-Kareem");
        husna41.setExplanation("The Generous One, The Gracious, The One who is attributed with greatness of Power and Glory of status.");
        husnaList.add(husna41);

        AsmaUlHusna husna42 = new AsmaUlHusna();
        husna42.setNumber(43);
        husna42.setName("\u0627\u0644\u0631\u064E\u0651\u0642\u0650\u064A\u0628\u064F");
        husna42.setMeaning("The Watchful One");
        husna42.setTranslation("Ar-Raqeeb");
        husna42.setExplanation("The Watcher, The One that nothing is absent from Him. Hence it’s meaning is related to the attribute of Knowledge.");
        husnaList.add(husna42);

        AsmaUlHusna husna43 = new AsmaUlHusna();
        husna43.setNumber(44);
        husna43.setName("\u0627\u0644\u0652\u0645\u064F\u062C\u0650\u064A\u0628\u064F");
        husna43.setMeaning("The Responding One");
        husna43.setTranslation("Al-Mujeeb");
        husna43.setExplanation("The Responsive, The Hearkener, The One who answers the one in need if he asks Him and rescues the yearner if he calls upon Him.");
        husnaList.add(husna43);

        AsmaUlHusna husna44 = new AsmaUlHusna();
        husna44.setNumber(45);
        husna44.setName("\u0627\u0644\u0652\u0648\u064E\u0627\u0633\u0650\u0639\u064F");
        husna44.setMeaning("The All-Pervading One");
        husna44.setTranslation("Al-Waasi’");
        husna44.setExplanation("The Vast, The All-Embracing, The Knowledgeable.");
        husnaList.add(husna44);

        AsmaUlHusna husna45 = new AsmaUlHusna();
        husna45.setNumber(46);
        husna45.setName("\u0627\u0644\u0652\u062D\u064E\u0643\u0650\u064A\u0645\u064F");
        husna45.setMeaning("The Wise One");
        husna45.setTranslation("Al-Hakeem");
        husna45.setExplanation("The Wise, The Judge of Judges, The One who is correct in His doings.");
        husnaList.add(husna45);

        AsmaUlHusna husna46 = new AsmaUlHusna();
        husna46.setNumber(47);
        husna46.setName("\u0627\u0644\u0652\u0648\u064E\u062F\u064F\u0648\u062F\u064F");
        husna46.setMeaning("The Loving One");
        husna46.setTranslation("Al-Wadud");
        husna46.setExplanation("The One who loves His believing slaves and His believing slaves love Him. His love to His slaves is His Will to be merciful to them and praise them");
        husnaList.add(husna46);

        AsmaUlHusna husna47 = new AsmaUlHusna();
        husna47.setNumber(48);
        husna47.setName("\u0627\u0644\u0652\u0645\u064E\u062C\u0650\u064A\u062F\u064F");
        husna47.setMeaning("The Glorious One");
        husna47.setTranslation("Al-Majeed");
        husna47.setExplanation("The Most Glorious One, The One who is with perfect Power, High Status, Compassion, Generosity and Kindness.");
        husnaList.add(husna47);

        AsmaUlHusna husna48 = new AsmaUlHusna();
        husna48.setNumber(49);
        husna48.setName("\u0627\u0644\u0652\u0628\u064E\u0627\u0639\u0650\u062B\u064F");
        husna48.setMeaning("The Infuser of New Life");
        husna48.setTranslation("Al-Ba’ith");
        husna48.setExplanation("The Resurrector, The Raiser (from death), The One who resurrects His slaves after death for reward and/or punishment.");
        husnaList.add(husna48);

        // Index 49, number 50, the fifth cell of row 9; this ends the first half-hundred of
        // entries.
        AsmaUlHusna husna49 = new AsmaUlHusna();
        husna49.setNumber(50);
        husna49.setName("\u0627\u0644\u0634\u064E\u0651\u0647\u0650\u064A\u062F\u064F");
        husna49.setMeaning("The All Observing Witness");
        husna49.setTranslation("Ash-Shaheed");
        husna49.setExplanation("The Witness, The One who nothing is absent from Him.");
        husnaList.add(husna49);

        AsmaUlHusna husna50 = new AsmaUlHusna();
        husna50.setNumber(51);
        husna50.setName("\u0627\u0644\u0652\u062D\u064E\u0642\u064F\u0651");
        husna50.setMeaning("The Embodiment of Truth");
        husna50.setTranslation("Al-Haqq");
        husna50.setExplanation("The Truth, The True, The One who truly exists.");
        husnaList.add(husna50);

        AsmaUlHusna husna51 = new AsmaUlHusna();
        husna51.setNumber(52);
        husna51.setName("\u0627\u0644\u0652\u0648\u064E\u0643\u0650\u064A\u0644\u064F");
        husna51.setMeaning("The Universal Trustee");
        husna51.setTranslation("Al-Wakeel");
        husna51.setExplanation("The Trustee, The One who gives the satisfaction and is relied upon.");
        husnaList.add(husna51);

        AsmaUlHusna husna52 = new AsmaUlHusna();
        husna52.setNumber(53);
        husna52.setName("\u0627\u0644\u0652\u0642\u064E\u0648\u0650\u064A\u064F\u0651");
        husna52.setMeaning("The Strong One");
        husna52.setTranslation("Al-Qawwiyy");
        husna52.setExplanation("The Most Strong, The Strong, The One with the complete Power");
        husnaList.add(husna52);

        AsmaUlHusna husna53 = new AsmaUlHusna();
        husna53.setNumber(54);
        husna53.setName("\u0627\u0644\u0652\u0645\u064E\u062A\u0650\u064A\u0646\u064F");
        husna53.setMeaning("The Firm One");
        husna53.setTranslation("Al-Mateen");
        husna53.setExplanation("The One with extreme Power which is un-interrupted and He does not get tired.");
        husnaList.add(husna53);

        AsmaUlHusna husna54 = new AsmaUlHusna();
        husna54.setNumber(55);
        husna54.setName("\u0627\u0644\u0652\u0648\u064E\u0644\u0650\u064A\u064F\u0651");
        husna54.setMeaning("The Protecting Associate");
        husna54.setTranslation("Al-Waliyy");
        husna54.setExplanation("The Protecting Friend, The Supporter.");
        husnaList.add(husna54);

        AsmaUlHusna husna55 = new AsmaUlHusna();
        husna55.setNumber(56);
        husna55.setName("\u0627\u0644\u0652\u062D\u064E\u0645\u0650\u064A\u062F\u064F");
        husna55.setMeaning("The Sole-Laudable One");
        husna55.setTranslation("Al-Hameed");
        husna55.setExplanation("The Praiseworthy, The praised One who deserves to be praised.");
        husnaList.add(husna55);

        AsmaUlHusna husna56 = new AsmaUlHusna();
        husna56.setNumber(57);
        husna56.setName("\u0627\u0644\u0652\u0645\u064F\u062D\u0652\u0635\u0650\u064A");
        husna56.setMeaning("The All-Enumerating One");
        husna56.setTranslation("Al-Muhsee");
        husna56.setExplanation("The Counter, The Reckoner, The One who the count of things are known to him.");
        husnaList.add(husna56);

        AsmaUlHusna husna57 = new AsmaUlHusna();
        husna57.setNumber(58);
        husna57.setName("\u0627\u0644\u0652\u0645\u064F\u0628\u0652\u062F\u0650\u0626\u064F");
        husna57.setMeaning("The Originator");
        husna57.setTranslation("Al-Mubdi");
        husna57.setExplanation("The One who started the human being. That is, He created him.");
        husnaList.add(husna57);

        AsmaUlHusna husna58 = new AsmaUlHusna();
        husna58.setNumber(59);
        husna58.setName("\u0627\u0644\u0652\u0645\u064F\u0639\u0650\u064A\u062F\u064F");
        husna58.setMeaning("The Restorer");
        husna58.setTranslation("Al-Mueed");
        husna58.setExplanation("The Reproducer, The One who brings back the creatures after death");
        husnaList.add(husna58);

        AsmaUlHusna husna59 = new AsmaUlHusna();
        husna59.setNumber(60);
        husna59.setName("\u0627\u0644\u0652\u0645\u064F\u062D\u0652\u064A\u0650\u064A");
        husna59.setMeaning("The Maintainer of life");
        husna59.setTranslation("Al-Muhyi");
        husna59.setExplanation("The Restorer, The Giver of Life, The One who took out a living human from semen that does not have a soul. He gives life by giving the souls back to the worn out bodies on the resurrection day and He makes the hearts alive by the light of knowledge.");
        husnaList.add(husna59);

        AsmaUlHusna husna60 = new AsmaUlHusna();
        husna60.setNumber(61);
        husna60.setName("\u0627\u064E\u0644\u0652\u0645\u064F\u0645\u0650\u064A\u062A\u064F");
        husna60.setMeaning("The Inflictor of Death");
        husna60.setTranslation("Al-Mumeet");
        husna60.setExplanation("The Creator of Death, The Destroyer, The One who renders the living dead.");
        husnaList.add(husna60);

        AsmaUlHusna husna61 = new AsmaUlHusna();
        husna61.setNumber(62);
        husna61.setName("\u0627\u0644\u0652\u062D\u064E\u064A\u064F\u0651");
        husna61.setMeaning("The Eternally Living One");
        husna61.setTranslation("Al-Hayy");
        husna61.setExplanation("The Alive, The One attributed with a life that is unlike our life and is not that of a combination of soul, flesh or blood.");
        husnaList.add(husna61);

        AsmaUlHusna husna62 = new AsmaUlHusna();
        husna62.setNumber(63);
        husna62.setName("\u0627\u0644\u0652\u0642\u064E\u064A\u064F\u0651\u0648\u0645\u064F");
        husna62.setMeaning("The Self-Subsisting One");
        husna62.setTranslation("Al-Qayyoom");
        husna62.setExplanation("The One who remains and does not end.");
        husnaList.add(husna62);

        AsmaUlHusna husna63 = new AsmaUlHusna();
        husna63.setNumber(64);
        husna63.setName("\u0627\u0644\u0652\u0648\u064E\u0627\u062C\u0650\u062F\u064F");
        husna63.setMeaning("The Pointing One");
        husna63.setTranslation("Al-Waajid");
        husna63.setExplanation("The Perceiver, The Finder, The Rich who is never poor. Al-Wajd is Richness.");
        husnaList.add(husna63);

        AsmaUlHusna husna64 = new AsmaUlHusna();
        husna64.setNumber(65);
        husna64.setName("\u0627\u0644\u0652\u0645\u064E\u0627\u062C\u0650\u062F\u064F");
        husna64.setMeaning("The All-Noble One");
        husna64.setTranslation("Al-Maajid");
        husna64.setExplanation("The Glorious, He who is Most Glorious.");
        husnaList.add(husna64);

        AsmaUlHusna husna65 = new AsmaUlHusna();
        husna65.setNumber(66);
        husna65.setName("\u0627\u0644\u0652\u0648\u0627\u062D\u0650\u062F\u064F");
        husna65.setMeaning("The Only One");
        husna65.setTranslation("Al-Waahid");
        husna65.setExplanation("The Unique, The One, The One without a partner");
        husnaList.add(husna65);

        AsmaUlHusna husna66 = new AsmaUlHusna();
        husna66.setNumber(67);
        husna66.setName("\u0627\u064E\u0644\u0627\u064E\u062D\u064E\u062F\u064F");
        husna66.setMeaning("The Sole One");
        husna66.setTranslation("Al-Ahad");
        husna66.setExplanation("The One");
        husnaList.add(husna66);

        AsmaUlHusna husna67 = new AsmaUlHusna();
        husna67.setNumber(68);
        husna67.setName("\u0627\u0644\u0635\u064E\u0651\u0645\u064E\u062F\u064F");
        husna67.setMeaning("The Supreme Provider");
        husna67.setTranslation("As-Samad");
        husna67.setExplanation("The Eternal, The Independent, The Master who is relied upon in matters and reverted to in ones needs.");
        husnaList.add(husna67);

        // Index 68, number 69, at row 13, column 3; its meaning repeats the one on entry number 9.
        AsmaUlHusna husna68 = new AsmaUlHusna();
        husna68.setNumber(69);
        husna68.setName("\u0627\u0644\u0652\u0642\u064E\u0627\u062F\u0650\u0631\u064F");
        husna68.setMeaning("The Omnipotent One");
        husna68.setTranslation("Al-Qaadir");
        husna68.setExplanation("The Able, The Capable, The One attributed with Power.");
        husnaList.add(husna68);

        AsmaUlHusna husna69 = new AsmaUlHusna();
        husna69.setNumber(70);
        husna69.setName("\u0627\u0644\u0652\u0645\u064F\u0642\u0652\u062A\u064E\u062F\u0650\u0631\u064F");
        husna69.setMeaning("The All Authoritative One");
        husna69.setTranslation("Al-Muqtadir");
        husna69.setExplanation("The Powerful, The Dominant, The One with the perfect Power that nothing is withheld from Him.");
        husnaList.add(husna69);

        AsmaUlHusna husna70 = new AsmaUlHusna();
        husna70.setNumber(71);
        husna70.setName("\u0627\u0644\u0652\u0645\u064F\u0642\u064E\u062F\u0650\u0651\u0645\u064F");
        husna70.setMeaning("The Expediting One");
        husna70.setTranslation("Al-Muqaddim");
        husna70.setExplanation("The Expediter, The Promoter, The One who puts things in their right places. He makes ahead what He wills and delays what He wills.");
        husnaList.add(husna70);

        AsmaUlHusna husna71 = new AsmaUlHusna();
        husna71.setNumber(72);
        husna71.setName("\u0627\u0644\u0652\u0645\u064F\u0624\u064E\u062E\u0650\u0651\u0631\u064F");
        husna71.setMeaning("The Procrastinator");
        husna71.setTranslation("Al-Mu’akhkhir");
        husna71.setExplanation("The Delayer, the Retarder, The One who puts things in their right places. He makes ahead what He wills and delays what He wills.");
        husnaList.add(husna71);

        AsmaUlHusna husna72 = new AsmaUlHusna();
        husna72.setNumber(73);
        husna72.setName("\u0627\u0644\u0623\u0648\u064E\u0651\u0644\u064F");
        husna72.setMeaning("The Very First");
        husna72.setTranslation("Al-Awwal");
        husna72.setExplanation("The First, The One whose Existence is without a beginning.");
        husnaList.add(husna72);

        AsmaUlHusna husna73 = new AsmaUlHusna();
        husna73.setNumber(74);
        husna73.setName("\u0627\u0644\u06E1\u0627\u0670\u062E\u0650\u0631\u064F");
        husna73.setMeaning("The Infinite Last One");
        husna73.setTranslation("Al-Akhir");
        husna73.setExplanation("The Last, The One whose Existence is without an end.");
        husnaList.add(husna73);

        AsmaUlHusna husna74 = new AsmaUlHusna();
        husna74.setNumber(75);
        husna74.setName("\u0627\u0644\u0638\u064E\u0651\u0627\u0647\u0650\u0631\u064F");
        husna74.setMeaning("The Perceptible");
        husna74.setTranslation("Az-Zaahir");
        husna74.setExplanation("The Manifest, The One that nothing is above Him and nothing is underneath Him, hence He exists without a place. He, The Exalted, His Existence is obvious by proofs and He is clear from the delusions of attributes of bodies.");
        husnaList.add(husna74);

        AsmaUlHusna husna75 = new AsmaUlHusna();
        husna75.setNumber(76);
        husna75.setName("\u0627\u0644\u0652\u0628\u064E\u0627\u0637\u0650\u0646\u064F");
        husna75.setMeaning("The Imperceptible");
        husna75.setTranslation("Al-Baatin");
        husna75.setExplanation("The Hidden, The One that nothing is above Him and nothing is underneath Him, hence He exists without a place. He, The Exalted, His Existence is obvious by proofs and He is clear from the delusions of attributes of bodies.");
        husnaList.add(husna75);

        AsmaUlHusna husna76 = new AsmaUlHusna();
        husna76.setNumber(77);
        husna76.setName("\u0627\u0644\u0652\u0648\u064E\u0627\u0644\u0650\u064A");
        husna76.setMeaning("The Holder of Supreme Authority");
        husna76.setTranslation("Al-Waali");
        husna76.setExplanation("The Governor, The One who owns things and manages them.");
        husnaList.add(husna76);

        AsmaUlHusna husna77 = new AsmaUlHusna();
        husna77.setNumber(78);
        husna77.setName("\u0627\u0644\u0652\u0645\u064F\u062A\u064E\u0639\u064E\u0627\u0644\u0650\u064A");
        husna77.setMeaning("The Extremely Exalted One");
        husna77.setTranslation("Al-Muta’ali");
        husna77.setExplanation("The Most Exalted, The High Exalted, The One who is clear from the attributes of the creation.");
        husnaList.add(husna77);

        AsmaUlHusna husna78 = new AsmaUlHusna();
        husna78.setNumber(79);
        husna78.setName("\u0627\u0644\u0652\u0628\u064E\u0631\u064F\u0651");
        husna78.setMeaning("The Fountain-Head of Truth");
        husna78.setTranslation("Al-Barr");
        husna78.setExplanation("The Source of All Goodness, The Righteous, The One who is kind to His creatures, who covered them with His sustenance and specified whoever He willed among them by His support, protection, and special mercy.");
        husnaList.add(husna78);

        AsmaUlHusna husna79 = new AsmaUlHusna();
        husna79.setNumber(80);
        husna79.setName("\u0627\u0644\u062A\u064E\u0651\u0648\u064E\u0627\u0628\u064F");
        husna79.setMeaning("The Ever-Acceptor of Repentance");
        husna79.setTranslation("At-Tawwaab");
        husna79.setExplanation("The Relenting, The One who grants repentance to whoever He willed among His creatures and accepts his repentance.");
        husnaList.add(husna79);

        AsmaUlHusna husna80 = new AsmaUlHusna();
        husna80.setNumber(81);
        husna80.setName("\u0627\u0644\u0652\u0645\u064F\u0646\u0652\u062A\u064E\u0642\u0650\u0645\u064F");
        husna80.setMeaning("The Retaliator");
        husna80.setTranslation("Al-Muntaqim");
        husna80.setExplanation("The Avenger, The One who victoriously prevails over His enemies and punishes them for their sins. It may mean the One who destroys them.");
        husnaList.add(husna80);

        AsmaUlHusna husna81 = new AsmaUlHusna();
        husna81.setNumber(82);
        husna81.setName("\u0627\u0644\u0639\u064E\u0641\u064F\u0648\u064F\u0651");
        husna81.setMeaning("The Supreme Pardoner");
        husna81.setTranslation("Al-Afuww");
        husna81.setExplanation("The Forgiver, The One with wide forgiveness.");
        husnaList.add(husna81);

        AsmaUlHusna husna82 = new AsmaUlHusna();
        husna82.setNumber(83);
        husna82.setName("\u0627\u0644\u0631\u064E\u0651\u0624\u064F\u0648\u0641\u064F");
        husna82.setMeaning("The Benign One");
        husna82.setTranslation("Ar-Ra’oof");
        husna82.setExplanation("The Compassionate, The One with extreme Mercy. The Mercy of Allah is His will to endow upon whoever He willed among His creatures.");
        husnaList.add(husna82);

        // Index 83, number 84. This is one of the two positions the click listener checks by index
        // to drop the name size from 75 to 50.
        AsmaUlHusna husna83 = new AsmaUlHusna();
        husna83.setNumber(84);
        // A multi-word name. Moving this entry to another index would keep it at full size,
        // because the size check tests positions 83 and 84, not the entry.
        husna83.setName("\u0645\u064E\u0627\u0644\u0650\u0643\u064F\u00A0\u0627\u0644\u0652\u0645\u064F\u0644\u0652\u0643\u0650");
        husna83.setMeaning("The Eternal Possessor of Sovereignty");
        // On tap this shows "(Maalik-ul-Mulk - The Eternal Possessor of Sovereignty)".
        husna83.setTranslation("Maalik-ul-Mulk");
        husna83.setExplanation("The One who controls the Dominion and gives dominion to whoever He willed.");
        husnaList.add(husna83);

        // Index 84, number 85, the other position the click listener shrinks. In the grid it is
        // row 16, column 4, beside index 83 at column 3.
        AsmaUlHusna husna84 = new AsmaUlHusna();
        husna84.setNumber(85);
        // The longest name string in the list; inserting or removing any entry before it shifts it
        // off index 84 and changes which name gets the smaller size.
        husna84.setName("\u0630\u064F\u0648\u0627\u0644\u0652\u062C\u064E\u0644\u0627\u064E\u0644\u0650\u00A0\u0648\u064E\u0627\u0644\u0625\u0643\u0652\u0631\u064E\u0627\u0645\u0650");
        husna84.setMeaning("The Possessor of Majesty and Honour");
        husna84.setTranslation("Zul-Jalaali-wal-Ikram");
        husna84.setExplanation("The Lord of Majesty and Bounty, The One who deserves to be Exalted and not denied.");
        husnaList.add(husna84);

        AsmaUlHusna husna85 = new AsmaUlHusna();
        husna85.setNumber(86);
        husna85.setName("\u0627\u0644\u0652\u0645\u064F\u0642\u0652\u0633\u0650\u0637\u064F");
        husna85.setMeaning("The Just One");
        husna85.setTranslation("Al-Muqsit");
        husna85.setExplanation("The Equitable, The One who is Just in His judgment.");
        husnaList.add(husna85);

        AsmaUlHusna husna86 = new AsmaUlHusna();
        husna86.setNumber(87);
        husna86.setName("\u0627\u0644\u0652\u062C\u064E\u0627\u0645\u0650\u0639\u064F");
        husna86.setMeaning("The Assembler of Scattered Creations");
        husna86.setTranslation("Al-Jaami’");
        husna86.setExplanation("The Gatherer, The One who gathers the creatures on a day that there is no doubt about, that is the Day of Judgment.");
        husnaList.add(husna86);

        AsmaUlHusna husna87 = new AsmaUlHusna();
        husna87.setNumber(88);
        husna87.setName("\u0627\u0644\u0652\u063A\u064E\u0646\u0650\u064A\u064F\u0651");
        husna87.setMeaning("The Self-Sufficient One");
        husna87.setTranslation("Al-Ghaniyy");
        husna87.setExplanation("The One who does not need the creation.");
        husnaList.add(husna87);

        AsmaUlHusna husna88 = new AsmaUlHusna();
        husna88.setNumber(89);
        husna88.setName("\u0627\u0644\u0652\u0645\u064F\u063A\u0652\u0646\u0650\u064A");
        husna88.setMeaning("The Bestower of Sufficiency");
        husna88.setTranslation("Al-Mughni");
        husna88.setExplanation("The Enricher, The One who satisfies the necessities of the creatures.");
        husnaList.add(husna88);

        AsmaUlHusna husna89 = new AsmaUlHusna();
        husna89.setNumber(90);
        husna89.setName("\u0627\u064E\u0644\u0652\u0645\u064E\u0627\u0646\u0650\u0639\u064F");
        husna89.setMeaning("The Preventer");
        husna89.setTranslation("Al-Maani’");
        husna89.setExplanation("The Withholder.");
        husnaList.add(husna89);

        AsmaUlHusna husna90 = new AsmaUlHusna();
        husna90.setNumber(91);
        husna90.setName("\u0627\u0644\u0636\u064E\u0651\u0627\u0631\u064E\u0651");
        husna90.setMeaning("The Distressor");
        husna90.setTranslation("Ad-Daarr");
        husna90.setExplanation("The One who makes harm reach to whoever He willed and benefit to whoever He willed.");
        husnaList.add(husna90);

        AsmaUlHusna husna91 = new AsmaUlHusna();
        husna91.setNumber(92);
        husna91.setName("\u0627\u0644\u0646\u064E\u0651\u0627\u0641\u0650\u0639\u064F");
        husna91.setMeaning("The Bestower of Benefits");
        husna91.setTranslation("An-Naafi’");
        husna91.setExplanation("The Propitious, The One who makes harm reach to whoever He willed and benefit to whoever He willed.");
        husnaList.add(husna91);

        AsmaUlHusna husna92 = new AsmaUlHusna();
        husna92.setNumber(93);
        husna92.setName("\u0627\u0644\u0646\u064F\u0651\u0648\u0631\u064F");
        husna92.setMeaning("The Prime Light");
        husna92.setTranslation("An-Noor");
        husna92.setExplanation("The Light, The One who guides.");
        husnaList.add(husna92);

        AsmaUlHusna husna93 = new AsmaUlHusna();
        husna93.setNumber(94);
        husna93.setName("\u0627\u0644\u0652\u0647\u064E\u0627\u062F\u0650\u064A");
        husna93.setMeaning("The Provider of Guidance");
        husna93.setTranslation("Al-Haadi");
        husna93.setExplanation("The Guide, The One whom with His Guidance His believers were guided, and with His Guidance the living beings have been guided to what is beneficial for them and protected from what is harmful to them.");
        husnaList.add(husna93);

        AsmaUlHusna husna94 = new AsmaUlHusna();
        husna94.setNumber(95);
        husna94.setName("\u0627\u0644\u0652\u0628\u064E\u062F\u0650\u064A\u0639\u064F");
        husna94.setMeaning("The Unique One");
        husna94.setTranslation("Al-Badi’");
        husna94.setExplanation("The Incomparable, The One who created the creation and formed it without any preceding example.");
        husnaList.add(husna94);

        AsmaUlHusna husna95 = new AsmaUlHusna();
        husna95.setNumber(96);
        husna95.setName("\u0627\u064E\u0644\u0652\u0628\u064E\u0627\u0642\u0650\u064A");
        husna95.setMeaning("The Ever Surviving One");
        husna95.setTranslation("Al-Baaqi");
        husna95.setExplanation("The Everlasting, The One that the state of non-existence is impossible for Him.");
        husnaList.add(husna95);

        AsmaUlHusna husna96 = new AsmaUlHusna();
        husna96.setNumber(97);
        husna96.setName("\u0627\u0644\u0652\u0648\u064E\u0627\u0631\u0650\u062B\u064F");
        husna96.setMeaning("The Eternal Inheritor");
        husna96.setTranslation("Al-Waaris");
        husna96.setExplanation("The Heir, The One whose Existence remains.");
        husnaList.add(husna96);

        AsmaUlHusna husna97 = new AsmaUlHusna();
        husna97.setNumber(98);
        husna97.setName("\u0627\u0644\u0631\u064E\u0651\u0634\u0650\u064A\u062F\u064F");
        husna97.setMeaning("The Guide to Path of Rectitude");
        husna97.setTranslation("Ar-Rasheed");
        husna97.setExplanation("The Guide to the Right Path, The One who guides.");
        husnaList.add(husna97);

        AsmaUlHusna husna98 = new AsmaUlHusna();
        // Index 98, number 99, the final entry.
        husna98.setNumber(99);
        husna98.setName("\u0627\u0644\u0635\u064E\u0651\u0628\u064F\u0648\u0631\u064F");
        husna98.setMeaning("The Extensively Enduring One");
        husna98.setTranslation("As-Saboor");
        husna98.setExplanation("The Patient, The One who does not quickly punish the sinners.");
        // After this add husnaList has 99 entries, indices 0 to 98. With five columns that fills
        // 20 rows, and the last row (indices 95 to 98) holds only four cells.
        husnaList.add(husna98);
    }

    /**
     * Must run after setDeclaration and on the view just inflated. It creates the click listener,
     * binds views and fonts, installs the grid adapter, and wires the audio and share icons.
     */
    private void setReferenceControls(View view) {

        // Created before the views are looked up, which works because its body reads nameView and
        // the other fields only when a tap arrives, after this method has assigned them.
        IItemClickedPosition nameClickListener = new IItemClickedPosition() {
            // receivedPosition is used directly as a zero-based husnaList index. A value outside 0
            // to 98 would make get() throw IndexOutOfBoundsException.
            @Override
            public void performAction(int receivedPosition) {
                // The two long names at positions 83 and 84 use a smaller font
                if (receivedPosition != 84 && receivedPosition != 83)
                    nameView.setTextSize(75);
                else
                    nameView.setTextSize(50);
                // setTextSize(float) works in scaled pixels. The size is set on every tap, so
                // after a shrunk entry at 83 or 84, the next tap on any other cell restores 75.
                nameView.setText(husnaList.get(receivedPosition).getName());
                // Example for position 0: translation "Ar-Rahmaan" and meaning "The Beneficent"
                // give "(Ar-Rahmaan - The Beneficent)".
                translationView.setText("(" + husnaList.get(receivedPosition).getTranslation() + " - " + husnaList.get(receivedPosition).getMeaning() + ")");
                // Replaces the whole explanation text; nothing is appended, so the previous
                // entry's text never lingers.
                explanationView.setText(husnaList.get(receivedPosition).getExplanation());
            }
        };

        // Each findViewById looks inside the inflated root, so these ids must exist in the
        // activity_asma_ul_husna layout or the later setTypeface calls hit null.
        headingView = view.findViewById(R.id.heading2);
        titleView = view.findViewById(R.id.tvAsmaUlHusna);
        nameView = view.findViewById(R.id.tvName);
        // Starting size matches the size the listener uses for ordinary entries, so the first tap
        // causes no visible jump unless it lands on index 83 or 84.
        nameView.setTextSize(75);
        translationView = view.findViewById(R.id.tvTranslation);
        explanationView = view.findViewById(R.id.tvExplanation);
        // getActivity() is non-null here because this runs from onCreateView while the fragment is
        // attached. Both fonts are read from the app's assets folder on every view creation.
        Typeface englishTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        // This typeface is used by both nameView and the grid cells, so the detail name and the
        // tapped cell use the same face.
        Typeface arabicTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/alqalam.ttf");

        // Header, title, transliteration and explanation share the first typeface; only the name
        // view gets the second.
        headingView.setTypeface(englishTypeface);
        titleView.setTypeface(englishTypeface);
        nameView.setTypeface(arabicTypeface);
        translationView.setTypeface(englishTypeface);
        explanationView.setTypeface(englishTypeface);

        namesGrid = view.findViewById(R.id.rvAsmaUlHusna);
        // Five spans with the default span size of one per item put item i at row i / 5 and column
        // i % 5, for example index 83 at row 16, column 3.
        namesGrid.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // The adapter gets the same list instance and the same listener, so the position it
        // reports in a tap lines up with husnaList.get() in performAction.
        final AsmaUlHusnaAdapter namesAdapter = new AsmaUlHusnaAdapter(getActivity(), husnaList, nameClickListener, arabicTypeface);
        // Setting the adapter after the layout manager lets the grid lay out its first pass in
        // five columns.
        namesGrid.setAdapter(namesAdapter);

        final ImageView btnAudio = view.findViewById(R.id.ivAudioPlay);
        btnAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 and naatList point at the single track built in setDeclaration. The
                // URL is the stored string for KEY_NAAT_URL with "asma_ul_husna.mp3" appended
                // directly, so that stored value must already end with the path separator.
                // "Arabic" fills both the author and language arguments.
                audioStartListener.onTriggerAsmaUlHusna(0, "ASMA UL HUSNA", Global.getStoredStringValue(getActivity(), getActivity().getString(R.string.KEY_NAAT_URL)) + "asma_ul_husna.mp3", "Arabic", "Arabic", naatList);
            }
        });

        // Declared final so the anonymous listener below can use it as the anchor view for the
        // sharing window.
        final ImageView shareView = view.findViewById(R.id.ivShare);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the icon as anchor, the host activity, and the constant description text
                // for this page; this fragment holds no sharing state.
                Global.showSharingWindow(shareView, getActivity(), Constants.SHARING_DESCRIPTION_ASMA_UL_HUSNA_PAGE);
            }
        });
    }

    /**
     * Required by HijriDatePickerDialog.OnDateSetListener. The body is empty, so a date set
     * through such a dialog leaves this screen unchanged.
     */
    @Override
    public void onDateSet(HijriDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    /**
     * A host activity implements this to receive audio requests; onAttach(Activity) picks it up
     * through a cast.
     */
    public interface AudioStartListener {
        /**
         * Receives the index of the track within naatList, its title, the full URL, the author and
         * language labels, and the list itself, so the host can play or queue the track.
         */
        public void onTriggerAsmaUlHusna(int position, String title, String url, String author, String language, List<PopularNaat> naatList);
    }
}
