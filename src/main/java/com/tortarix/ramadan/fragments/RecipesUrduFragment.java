/*
 * Lists the recipes of one category for the Urdu screens, taking the category id and heading from
 * the "id" and "title" arguments. It reads the stored JSON array under "recipes_category_urdu"
 * plus the id when that key exists and the time under PREF_RECIPES_CAT_TIME_URDU passes
 * Global.checkTiming for Global.CACHE_VALID_MINUTES. Otherwise it posts to GET_URDU_RECIPES and
 * saves the reply and a new time. Either way results is filled with Home.Result objects, and
 * populateRecipes turns them into adapter rows. Tapping a row opens RecipesDetailUrduFragment for
 * that row's link.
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

public class RecipesUrduFragment extends Fragment implements View.OnClickListener {
    Fragment targetFragment;
    String targetTag;
    ImageView imageView;
    RecyclerView recyclerView;
    Activity activity;
    /**
     * Rows given to the adapter at setup; populateRecipes refills them in place, so the adapter
     * keeps seeing the same list.
     */
    ArrayList<GetLatestNews> newsItems = new ArrayList<>();
    FeatureArticleAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Comes from the "id" argument and defaults to 0; it is appended to the cache key and the
     * request URL and passed on as "catId".
     */
    int categoryId = 0;
    String title="";
    /**
     * Recipes in display order, created by setDeclaredCollections; clicks look up links here by
     * row position.
     */
    List<Home.Result> results;

    /**
     * Keeps getActivity() in activity for the rest of the lifecycle, callbacks included; only keys
     * present in the arguments replace the defaults.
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
     * The adapter must exist before the load starts, since a cache hit calls populateRecipes and
     * thus adapter.notifyDataSetChanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recipes_list_fragment, container, false);
        // Runs before results exists. This works because setReferenceControls never touches
        // results. setDeclaredCollections must still run before offlineWebCallRecipes, which
        // calls results.size().
        setReferenceControls(rootView);
        setDeclaredCollections();
        offlineWebCallRecipes();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads from storage only when both checks pass. The freshness time is one key for every
     * category, so fetching category 2 also makes category 9's stored data count as fresh. Without
     * an activity nothing loads.
     */
    private void offlineWebCallRecipes() {
        if (activity != null) {
            // use the cached list while it is still fresh, otherwise fetch it again
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_RECIPES_CAT_TIME_URDU)), Global.CACHE_VALID_MINUTES)
                    && Global.storeKeyExist(activity, "recipes_category_urdu" + categoryId)) {
                // Dropping the old entries avoids doubled rows when this runs again.
                if (results.size() > 0)
                    results.clear();
                try {
                    Gson gson = new Gson();
                    Home.Result[] response = gson.fromJson(Global.getStoredStringValue(activity, "recipes_category_urdu" + categoryId), Home.Result[].class);
                    if (response != null) {
                        results.addAll(Arrays.asList(response));
                        populateRecipes();
                    }
                } catch (Exception e) {
                    // Bad cached JSON is only logged: the list stays empty and no request follows.
                    e.printStackTrace();
                }
            } else {
                webCallRecipes();
            }
        }
    }

    /**
     * Turns each Result into a GetLatestNews row with its title, plain-text description, image and
     * link, keeping the order of results; when results is empty the rows already shown stay.
     */
    private void populateRecipes() {
        if (results != null && results.size() > 0) {
            newsItems.clear();

            for (int k = 0; k < results.size(); k++) {
                String imgURL = results.get(k).image;
                String title = results.get(k).title;
                String description = results.get(k).desc;
                // FROM_HTML_MODE_LEGACY needs API 24 (N); below that the one-argument fromHtml is
                // used.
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
     * Marks back navigation as allowed through MainActivity.TAG, makes the loading dialog, and
     * wires the vertical list to an adapter that uses the Urdu row layout.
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

        adapter = new FeatureArticleAdapter(activity, R.layout.item_row_feature_article_urdu, newsItems, boldTypeface,itemClickListener);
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
     * Built at construction, so it is ready when setReferenceControls hands it to the adapter. pos
     * indexes results, which works because the rows are built in the order of results; errors
     * while opening the detail screen are swallowed.
     */
    IItemClickedPosition itemClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int pos) {
            if (getActivity() != null) {
                if (results != null && results.size() > 0) {
                    try {
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        RecipesDetailUrduFragment recipesDetail = new RecipesDetailUrduFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("catId", categoryId);
                        // The detail screen gets the link as "id", categoryId as "catId" and the
                        // heading as "title".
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
     * Posts "[]" to Constants.GET_URDU_RECIPES followed by the category id, showing the dialog until a
     * callback closes it.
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
                        // Storage is written only for a reply that parsed to a non-null array; a
                        // reply that fails to parse keeps the earlier cache and time.
                        Global.storeStringValue(activity, "recipes_category_urdu" + categoryId, response.toString());
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_RECIPES_CAT_TIME_URDU), Global.currentDateTimeOnly());
                        // Drawing the rows depends on the activity still running and on the dialog
                        // having been created.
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
                // Closes the dialog if the activity is still running; the rows on screen are not
                // touched.
                if (activity.isFinishing() == false) {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }

        };
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
        // For example, categoryId 12 gives GET_URDU_RECIPES followed by "12" as the address.
        PostRequestJArray requestArray = new PostRequestJArray(activity, responseJArray, Constants.GET_URDU_RECIPES + categoryId, "[]");
        requestArray.postDataWithoutParameters(true);
    }

    /**
     * Swaps targetFragment into content_frame with targetTag, records the swap on the back stack
     * as "Tag" and makes imageView visible; while targetFragment is null a tap does nothing.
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
