/*
 * Lists the recipes of one category, whose id and heading come from the "id" and "title"
 * arguments. Loading uses the JSON array stored under "recipes_category" plus the id when that key
 * exists and the time under PREF_RECIPES_CAT_TIME passes Global.checkTiming for
 * Global.CACHE_VALID_MINUTES. Otherwise it posts a request and stores the reply along with a new
 * time. Both paths fill results with Home.Result objects, and populateRecipes turns them into rows
 * for the adapter. Tapping a row opens RecipesDetailFragment for that row's link.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.FeatureArticleAdapter;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.interfaces.IResponseJArray;
import com.tortarix.ramadan.models.GetLatestNews;
import com.tortarix.ramadan.models.Home;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.Global;
import com.tortarix.ramadan.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class RecipesFragment extends Fragment implements View.OnClickListener {
    Fragment targetFragment;
    String targetTag;
    ImageView imageView;
    RecyclerView recyclerView;
    Activity activity;
    /**
     * Rows handed to the adapter; populateRecipes clears and refills this same list object, so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    ArrayList<GetLatestNews> newsItems = new ArrayList<>();
    FeatureArticleAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Category from the "id" argument; it picks the cache key and the request URL, and it is sent
     * to the detail screen as "catId".
     */
    int categoryId = 0;
    String title="";
    /**
     * Parsed recipes in list order; null until setDeclaredCollections runs, and the click handler
     * reads each row's link from it by position.
     */
    List<Home.Result> results;

    /**
     * Stores the host activity for every later step, the network callbacks included; absent keys
     * keep categoryId at 0 and title empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            if (getArguments().containsKey("id"))
                categoryId = getArguments().getInt("id");
            if (getArguments().containsKey("title"))
                title = getArguments().getString("title");
        }
    }

    /**
     * Views and the adapter are set up before loading, because a cache hit calls populateRecipes
     * and so adapter.notifyDataSetChanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recipes_list_fragment, container, false);
        // Must run before offlineWebCallRecipes, because that method calls results.size() and
        // would throw on a null list.
        setDeclaredCollections();
        setReferenceControls(rootView);
        offlineWebCallRecipes();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Chooses between cache and network. With categoryId 4 the data key is "recipes_category4",
     * but PREF_RECIPES_CAT_TIME is one key for all categories, so a fetch in any category renews
     * it. Nothing loads when activity is null.
     */
    private void offlineWebCallRecipes() {
        if (activity != null) {
            // use the cached list while it is still fresh, otherwise fetch it again
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_RECIPES_CAT_TIME)), Global.CACHE_VALID_MINUTES)
                    && Global.storeKeyExist(activity, "recipes_category" + categoryId)) {
                // Clearing first keeps a repeated load from appending a second copy of the rows.
                if (results.size() > 0)
                    results.clear();
                try {
                    Gson gson = new Gson();
                    Home.Result[] response = gson.fromJson(Global.getStoredStringValue(activity, "recipes_category" + categoryId), Home.Result[].class);
                    if (response != null) {
                        results.addAll(Arrays.asList(response));
                        populateRecipes();
                    }
                } catch (Exception e) {
                    // A cached string that fails to parse is only logged; results stays empty and
                    // no request is made.
                    e.printStackTrace();
                }
            } else {
                webCallRecipes();
            }
        }
    }

    /**
     * Maps each Result to a row holding its title, its desc with the HTML markup turned into plain
     * text, its image URL and its link, in the order of results. Null or empty results leaves the
     * old rows in place.
     */
    private void populateRecipes() {
        if (results != null && results.size() > 0) {
            newsItems.clear();

            for (int k = 0; k < results.size(); k++) {
                String imgURL = results.get(k).image;
                String title = results.get(k).title;
                String description = results.get(k).desc;
                // API 24 and up use the fromHtml overload that takes flags; older releases only
                // have the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    description = Html.fromHtml(results.get(k).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    description = Html.fromHtml(results.get(k).desc).toString();
                }
                String id = results.get(k).link;
                newsItems.add(new GetLatestNews(title, description, imgURL, "", id, ""));
            }
            // Notify adapter
            adapter.notifyDataSetChanged();

        }

    }

    private void setDeclaredCollections() {
        results = new ArrayList<>();
    }

    /**
     * Sets MainActivity.TAG to KEY_BACK_ALLOW, creates the loading dialog that webCallRecipes
     * shows, and binds a vertical LinearLayoutManager and the adapter to the list.
     */
    private void setReferenceControls(View rootView) {
        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
        progressDialog = Global.getProgessDialog(activity, getString(R.string.loading));
        // recipe list
        recyclerView = rootView.findViewById(R.id.latestnews);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        Typeface boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans_bold.ttf");

        // The adapter gets newsItems and the field itemClickListener, which already exists because
        // field initializers run when the fragment is constructed.
        adapter = new FeatureArticleAdapter(activity, R.layout.item_row_feature_article, newsItems, boldTypeface,itemClickListener);
        recyclerView.setAdapter(adapter);
        ProgressBar pBar = rootView.findViewById(R.id.pbar);
        ProgressBar pBarNxtPg = rootView.findViewById(R.id.smallpbar);
        TextView tvError = rootView.findViewById(R.id.error_msg);
        TextView refreshing = rootView.findViewById(R.id.refreshing);
        Button btnRetry = rootView.findViewById(R.id.retry_btn);
        TextView tvHeading = rootView.findViewById(R.id.tvHeading);
        tvHeading.setText(this.title);
    }

    /**
     * pos is used as an index into results; it matches the tapped row because newsItems is built
     * from results in the same order. Any exception while opening the detail screen is caught and
     * dropped.
     */
    IItemClickedPosition itemClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int pos) {
            if (getActivity() != null) {
                if (results != null && results.size() > 0) {
                    try {
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        RecipesDetailFragment recipesDetail = new RecipesDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("catId", categoryId);
                        // The detail screen receives the row's link as "id", categoryId as "catId"
                        // and the list heading as "title".
                        bundle.putString("id", results.get(pos).link);
                        bundle.putString("title", title);
                        Global.moveFromOneFragmentToAnother(getActivity(), recipesDetail, bundle);
                    } catch (Exception e) {
                    }

                }

            }
        }
    };

    /**
     * Shows the progress dialog, then posts an empty JSON array body to Constants.GET_ENGLISH_RECIPES followed by
     * the category id. Results arrive through the callbacks below.
     */
    private void webCallRecipes() {
        IResponseJArray responseJArray = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) {
                if (results.size() > 0)
                    results.clear();
                try {
                    Gson gson = new Gson();
                    Home.Result[] arrData = gson.fromJson(response.toString(), Home.Result[].class);
                    if (arrData != null) {
                        results.addAll(Arrays.asList(arrData));
                        // The raw reply and the current time are saved only after the reply parses
                        // to a non-null array, so a reply that fails to parse leaves the earlier
                        // cache and time unchanged.
                        Global.storeStringValue(activity, "recipes_category" + categoryId, response.toString());
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_RECIPES_CAT_TIME), Global.currentDateTimeOnly());
                        // Rows are drawn only while the activity is not finishing and the dialog
                        // exists; otherwise results is filled but newsItems is not.
                        if (activity.isFinishing() == false) {
                            if (progressDialog != null) {
                                progressDialog.cancel();
                                populateRecipes();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A response that does not parse closes the dialog as an error does.
                    errorResponse(0, e.getMessage());
                }
            }

            @Override
            public void errorResponse(int status, String message) {
                // Only closes the dialog; the rows already on screen stay as they were.
                if (activity.isFinishing() == false) {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }

        };
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
        // The URL is the constant with the id appended, so category 7 gives GET_ENGLISH_RECIPES
        // followed by "7".
        PostRequestJArray requestArray = new PostRequestJArray(activity, responseJArray, Constants.GET_ENGLISH_RECIPES + categoryId, "[]");
        requestArray.postDataWithoutParameters(true);
    }

    /**
     * Replaces the content_frame view with targetFragment under targetTag, adds the swap to the
     * back stack as "Tag", then shows imageView; it does nothing while targetFragment is null.
     */
    @Override
    public void onClick(View v) {
        v.getId();

        if (targetFragment != null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, targetFragment, targetTag)
                    .addToBackStack("Tag").commit();

            imageView.setVisibility(View.VISIBLE);

        }
    }
}
