/*
 * Lists SMS categories in a vertical RecyclerView and opens RamadanSmsListFragment for the tapped
 * category. When the view is created, the list comes either from JSON cached in stored
 * preferences, while its saved time is still fresh, or from a POST request. That request's JSON
 * array reply is parsed with Gson and cached together with the current time. Both paths clear and
 * refill the one categories list the adapter was built with and then call notifyDataSetChanged, so
 * the list is refilled rather than replaced. setReferenceControls runs before the load because it
 * creates that list, the adapter and the progress dialog.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.RamadanSmsCategoryAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.interfaces.IResponseJArray;
import com.tortarix.ramadan.models.RamadanSmsCategory;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.Global;
import com.tortarix.ramadan.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class RamadanSmsCategoryFragment extends Fragment{
    Activity activity;
    RecyclerView categoryList;
    RamadanSmsCategoryAdapter categoryAdapter;
    TextView headingView;
    /**
     * The same list instance the adapter holds; both load paths refill it in place, and taps index
     * it by position.
     */
    List<RamadanSmsCategory> categories;
    /**
     * Shown only on the network path and cancelled by either callback.
     */
    ProgressDialog progressDialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_ramadan_category, container, false);
        // Kept in a field because the callbacks run later and read it for preferences and
        // isFinishing.
        activity = getActivity();

        setReferenceControls(view);
        offlineWebCallGetRamadanSmsCategory();

        return view;
    }


    private void setReferenceControls(final View view) {
        categories = new ArrayList<>();
        progressDialog = Global.getProgessDialog(activity, getString(R.string.loading));
        headingView = view.findViewById(R.id.heading2);
        Typeface engTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        headingView.setTypeface(engTypeface);
        categoryList = view.findViewById(R.id.rvCategory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        categoryList.setLayoutManager(linearLayoutManager);
        // Gets the list while it is still empty; it is filled later, before notifyDataSetChanged.
        categoryAdapter = new RamadanSmsCategoryAdapter(activity, categories, itemClickListener, engTypeface);
        categoryList.setAdapter(categoryAdapter);
    }
    /**
     * Created with the fragment, before onCreateView, so it exists when it is passed to the
     * adapter.
     */
    IItemClickedPosition itemClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int pos) {
            if (getActivity() != null) {
                // pos is the adapter position and indexes categories directly; the tapped row's
                // catID is the only argument the list screen receives.
                if (categories != null && categories.size() > 0) {
                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                    Fragment fragment = new RamadanSmsListFragment();
                    Bundle args = new Bundle();
                    args.putInt("catId", categories.get(pos).getCatID());
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, args);
                }

            }
        }
    };

    // Uses the cached category list while it is still fresh, otherwise fetches it again
    private void offlineWebCallGetRamadanSmsCategory(){
        // Does nothing if the fragment is not attached.
        if(activity!=null){
            String time = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_RAMADAN_SMS_CAT_TIME));
            // The cache is used only while its stored time passes the CACHE_VALID_MINUTES check; otherwise
            // the list is fetched again.
            if(Global.checkTiming(time,Global.CACHE_VALID_MINUTES)){
                // Cleared so that repeated loads replace the items rather than append to them.
                if(categories.size()>0){
                    categories.clear();
                }
                try{
                    Gson gson = new Gson();
                    String json = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_RAMADAN_SMS_CAT));
                    // A null stored string makes Gson return null and leaves the list empty, while
                    // malformed JSON throws and is only logged. Neither case falls back to the
                    // network, and the progress dialog is never shown on this path.
                    RamadanSmsCategory[] data = gson.fromJson(json, RamadanSmsCategory[].class);
                    if (data != null) {
                        categories.addAll(Arrays.asList(data));
                        if(!activity.isFinishing()) {
                            if(categories!=null && categories.size()>0) {
                                categoryAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }else{
                webCallGetRamadanSmsCategory();
            }

        }
    }
    private void webCallGetRamadanSmsCategory() {
        // Sent through postDataWithoutParameters, with an empty JSON array as the body.
        String requestBody = "[]";
        IResponseJArray responseJArray = new IResponseJArray() {
            @Override
            public void jsonResponse(final JSONArray response) {
                // Cleared before parsing, so a reply that fails to parse leaves the list empty.
                if(categories.size()>0){
                    categories.clear();
                }
                try{
                    Gson gson = new Gson();
                    RamadanSmsCategory[] data = gson.fromJson(response.toString(), RamadanSmsCategory[].class);
                    if (data != null) {
                        categories.addAll(Arrays.asList(data));
                        // The raw reply and its time are saved only when it parses, so the next
                        // view creation within the valid window reads this copy instead of calling
                        // the server.
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_RAMADAN_SMS_CAT), response.toString());
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_RAMADAN_SMS_CAT_TIME), Global.currentDateTimeOnly());
                    }
                    if(!activity.isFinishing()) {
                        if(progressDialog!=null) {
                            progressDialog.cancel();
                            if(categories!=null && categories.size()>0) {
                                categoryAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }catch(Exception e){
                    // A response that does not parse closes the dialog as an error does.
                    errorResponse(0, e.getMessage());
                }
            }

            @Override
            public void errorResponse(int statusCode, String result) {
                try{
                    // Only closes the dialog; the list keeps whatever it holds, which is empty if
                    // the failure came from parsing.
                    if(!activity.isFinishing()) {
                        if(progressDialog!=null)
                            progressDialog.cancel();
                    }
                }catch(Exception ignored){}
            }
        };

        PostRequestJArray postRequest = new PostRequestJArray(getActivity(), responseJArray, Constants.GET_RAMADAN_SMS_CATEGORY, requestBody);
        postRequest.postDataWithoutParameters(false);

        // Shown after the request is started; the success and error callbacks both cancel it.
        if(progressDialog!=null && !progressDialog.isShowing()) {
            progressDialog.show();
        }


    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

}
