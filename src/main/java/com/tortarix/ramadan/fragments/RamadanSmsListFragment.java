/*
 * Shows a vertical list of Ramadan SMS texts for one category and lets the user share a tapped
 * text through the system chooser. onCreate reads the category from the arguments. onCreateView
 * builds the list around an empty smsList and then starts the request. The response callback
 * refills that same list in place and then notifies the adapter. The adapter, the tap handler and
 * the callbacks all work on smsList, so it must stay one instance. A progress dialog is shown
 * while the request runs and is cancelled on success or on error.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.RamadanSmsListAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.interfaces.IResponseJArray;
import com.tortarix.ramadan.models.RamadanSmsList;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.Global;
import com.tortarix.ramadan.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class RamadanSmsListFragment extends Fragment{

    Activity activity;

    RecyclerView recyclerView;
    RamadanSmsListAdapter adapter;
    List<RamadanSmsList> smsList;
    TextView heading;
    /**
     * Stays 0 when the arguments carry no "catId"; the value is sent as the catid query parameter.
     */
    int categoryId = 0;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if(getArguments().containsKey("catId")){
                categoryId = getArguments().getInt("catId");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the category screen layout; setReferenceControls looks up heading2 and rvCategory
        // inside it.
        View view = inflater.inflate(R.layout.activity_ramadan_category, container, false);
        activity = getActivity();
        // Must run before the web call, because the callback writes into smsList and notifies the
        // adapter, and both are created there.
        setReferenceControls(view);
        webCallGetRamadanSmsList();
        return view;
    }

    private void setReferenceControls(View view) {
        // This instance is handed to the adapter, and the callback refills it in place rather than
        // assigning a new list, so notifyDataSetChanged makes the new rows appear.
        smsList = new ArrayList<RamadanSmsList>();
        progressDialog = Global.getProgessDialog(activity, getString(R.string.loading));

        heading = view.findViewById(R.id.heading2);
        // The same typeface goes to the heading and to the adapter for its rows.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        heading.setTypeface(tf);

        recyclerView = view.findViewById(R.id.rvCategory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RamadanSmsListAdapter(activity, smsList, itemClickListener, tf);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a plain-text ACTION_SEND intent from the tapped row and opens a chooser titled "Share
     * Via". Nothing happens when the fragment has no activity or the list is empty.
     */
    IItemClickedPosition itemClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {

            if (getActivity() != null) {
                if (smsList != null) {
                    if (smsList.size() > 0) {

                        // position comes from the adapter and indexes smsList directly, which
                        // relies on the adapter showing this same list.
                        String smsText = smsList.get(position).getSMSText();
                        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ramadan Sms");
                        // The text passes through a Global helper before it is shared; the subject
                        // is fixed.
                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, Global.ShareTortarixInAll(smsText));
                        startActivity(Intent.createChooser(sendIntent, "Share Via"));

                    }
                }
            }

        }
    };

    private void webCallGetRamadanSmsList() {

        IResponseJArray responseJArray = new IResponseJArray() {

            @Override
            public void jsonResponse(JSONArray response) {
                // Cleared first so that a repeated response does not stack duplicate rows.
                if (smsList.size() > 0) {
                    smsList.clear();
                }
                try {
                    // A parse failure skips the cancel below; the catch then closes the dialog.
                    RamadanSmsList[] items = new Gson().fromJson(response.toString(), RamadanSmsList[].class);
                    if (items != null) {
                        smsList.addAll(Arrays.asList(items));
                    }

                    // The dialog is touched only while the activity is alive, and the adapter is
                    // notified only when rows arrived.
                    if (!activity.isFinishing()) {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                            if (smsList != null) {
                                if (smsList.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // errorResponse ignores both the code 0 and the exception message passed here.
                    errorResponse(0, e.getMessage());
                }
            }

            @Override
            public void errorResponse(int errorCode, String stringResponse) {
                // This also runs from the catch above, so an exception while cancelling is
                // swallowed rather than escaping the callback.
                try {
                    if (!activity.isFinishing()) {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        // With categoryId 5 the address is GET_RAMADAN_SMS_List followed by "?lang=0&catid=5". The
        // last argument is the literal "[]".
        PostRequestJArray requestArray = new PostRequestJArray(getActivity(), responseJArray, Constants.GET_RAMADAN_SMS_List + "?"+"lang=0"+"&catid=" + categoryId, "[]");
        requestArray.postDataWithoutParameters(false);

        // The dialog is shown after the request is handed off, and only if it is not already
        // showing.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
