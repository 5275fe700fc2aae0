/*
 * Shows two lists. Naat khwans are read from the database when the view is built. Popular naats
 * start empty and are filled in later by a server call. The adapters wrap the same naatList and
 * khuwanList objects that the click listeners read, and the web response clears and refills
 * naatList in place before notifying its adapter. Tapping a naat hands it to the host activity
 * through AudioStartListener. The playlist icon stores the naat in the database. Tapping a khwan
 * replaces this screen with NaatListingFragment for that khwan.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.NaatKhuwanAdapter;
import com.tortarix.ramadan.adapters.PopularNaatAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.interfaces.IResponseJArray;
import com.tortarix.ramadan.models.NaatKhuwan;
import com.tortarix.ramadan.models.PopularNaat;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;
import com.tortarix.ramadan.webservices.PostRequestJArray;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Popular naats fetched from the server, played through the host activity, and the naat khwans
 * from the database, each opening that khwan's listing.
 */
public class PopularNaatFragment extends Fragment {
    /**
     * The host activity, taken in setCollections. It is used for resources, preferences and
     * toasts, and closeDialog checks whether it is finishing.
     */
    Activity activity;
    DataBaseHelper dbHelper;
    ProgressDialog progressDialog;
    /**
     * The same list is shared with naatAdapter and passed whole to the host on each play. Only the
     * web response changes it.
     */
    List<PopularNaat> naatList;
    List<NaatKhuwan> khuwanList;
    PopularNaatAdapter naatAdapter;
    /**
     * Set in onAttach only when the host implements AudioStartListener; otherwise it stays null.
     */
    private AudioStartListener audioStartListener;

    IItemClickedPosition naatClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // The URL is the stored base URL followed by the naat's path; the host walks naatList
            // for next and previous.
            PopularNaat naat = naatList.get(position);
            // The author argument is passed as an empty string. The position is the naat's index
            // in naatList, the same list passed last.
            audioStartListener.onTriggerPopularNaat(position, naat.getNaatTitle(),
                    Global.getStoredStringValue(activity, activity.getString(R.string.KEY_NAAT_URL)) + naat.getPath(),
                    "", naat.getNaatKhwanName(), naatList);
        }
    };

    IItemClickedPosition playlistClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // A true result from addPlayListNaat shows the added toast; false shows the
            // already-added one.
            if (dbHelper.addPlayListNaat(naatList.get(position), naatList.get(position).getNaatKhwanName()))
                Toast.makeText(activity, activity.getString(R.string.added_to_playlist), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, activity.getString(R.string.already_added_to_playlist), Toast.LENGTH_SHORT).show();
        }
    };

    IItemClickedPosition khuwanClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            try {
                // TAG is set before the fragment is built, so it changes even if the switch below
                // throws.
                MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                NaatListingFragment fragment = new NaatListingFragment();
                Bundle args = new Bundle();
                // The listing gets the khwan's id and name under the keys "id" and "name"; the
                // receiving fragment has to read those same keys.
                args.putInt("id", khuwanList.get(position).getNaatkhwanID());
                args.putString("name", khuwanList.get(position).getNaatKhwanName());
                // Any exception here is swallowed, and the current screen stays.
                Global.moveFromOneFragmentToAnother(getActivity(), fragment, args);
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not an AudioStartListener raises ClassCastException, which is caught and
        // leaves the field unset.
        try {
            audioStartListener = (AudioStartListener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_popular_naat, container, false);
        // setCollections must run first: the adapters built in setReferenceControls wrap the lists
        // it creates, and the web call needs the dialog and naatAdapter made there.
        setCollections();
        setReferenceControls(view);
        webCallPopularNaats();
        return view;
    }

    /**
     * The naat list starts empty and is filled by the web call; the khwans come from the database.
     */
    private void setCollections() {
        activity = getActivity();
        dbHelper = new DataBaseHelper(activity);
        naatList = new ArrayList<>();
        khuwanList = new ArrayList<>();
        // The khwans are loaded once, while the view is created, so their list shows as soon as
        // the view does.
        khuwanList.addAll(dbHelper.getAllNaatKhuwan());
    }

    private void setReferenceControls(View view) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        // The dialog is only created here. webCallPopularNaats shows it.
        progressDialog = Global.getProgessDialog(activity, getString(R.string.loading));

        TextView popularHeading = view.findViewById(R.id.tvPopularNaats);
        popularHeading.setTypeface(typeface);
        TextView khuwanHeading = view.findViewById(R.id.tvNaatKhuwans);
        khuwanHeading.setTypeface(typeface);

        RecyclerView naatRecycler = view.findViewById(R.id.rvPopularNaat);
        naatRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // true selects the row layout with the add-to-playlist icon.
        naatAdapter = new PopularNaatAdapter(activity, naatList, naatClickListener, typeface, playlistClickListener, true);
        // The adapter starts with an empty list, and the web response fills it later.
        naatRecycler.setAdapter(naatAdapter);

        RecyclerView khuwanRecycler = view.findViewById(R.id.rvNaatKhuwan);
        khuwanRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        khuwanRecycler.setAdapter(new NaatKhuwanAdapter(activity, khuwanList, khuwanClickListener, typeface));
    }

    /**
     * Fetches the popular naats (a JSON array of PopularNaat) from the complete URL
     * Constants.GET_ALL_POPULAR_NAAT, with the progress dialog shown until an answer comes.
     */
    private void webCallPopularNaats() {
        IResponseJArray responseJArray = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) {
                // If parsing throws, the clear below never runs and the previous naats stay. The
                // dialog is closed either way.
                try {
                    // Gson returns null for a JSON null body, which the check below covers. An
                    // empty array gives a zero-length result, which leaves the list empty.
                    PopularNaat[] arrData = new Gson().fromJson(response.toString(), PopularNaat[].class);
                    // The list is cleared first, so a repeated call replaces the naats instead of
                    // adding them a second time.
                    naatList.clear();
                    if (arrData != null)
                        naatList.addAll(Arrays.asList(arrData));
                    naatAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                closeDialog();
            }

            @Override
            public void errorResponse(int status, String message) {
                // On error the list keeps what it had and no message is shown; only the dialog
                // closes.
                closeDialog();
            }
        };
        // The dialog is shown only when it is not already up.
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
        new PostRequestJArray(activity, responseJArray, Constants.GET_ALL_POPULAR_NAAT, "[]").postDataWithoutParameters(true);
    }

    private void closeDialog() {
        // The dialog is left alone once the host is finishing, and the null check covers a dialog
        // that was never created.
        if (!activity.isFinishing() && progressDialog != null)
            progressDialog.cancel();
    }

    /**
     * Implemented by the host activity to play a popular naat.
     */
    public interface AudioStartListener {
        /**
         * naatPath is the full URL built by the caller. The list lets the host move to the next
         * and previous naats.
         */
        void onTriggerPopularNaat(int position, String naatTitle, String naatPath, String author, String naatKhuwan, List<PopularNaat> naatList);
    }
}
