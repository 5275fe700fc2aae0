/*
 * Shows one recipe with its image, ingredients and method, then lists other recipes from the same
 * category below it. onCreateView wires the views and two banner ads, then fetches the recipe by
 * id. A successful response fills the detail views and moves on to the related list. That list
 * comes from local storage while the stored category time is still fresh and a copy exists for the
 * category; otherwise it comes from the network. Tapping a related row opens a new instance of
 * this fragment for that row's link. One progress dialog covers the detail request and the
 * related-list request.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

public class RecipesDetailFragment extends Fragment {

    ImageView detailImage;
    TextView detailDescription, headingView;

    Activity activity;
    ProgressDialog progressDialog;
    /**
     * detailResults holds the parsed detail response, and only its first entry is shown.
     * latestResults holds the related recipes and is what the tap handler indexes into.
     */
    List<Home.Result> detailResults, latestResults;
    /**
     * recipeId is appended to the detail request address. title is only passed on to the fragments
     * opened from the related list.
     */
    String recipeId = "0", title = "";
    /**
     * Starts from the arguments, but populateDetails replaces it with the recipe's own CategoryID
     * before the related list is loaded.
     */
    int categoryId = 0;

    RecyclerView latestNewsList;
    FeatureArticleAdapter latestNewsAdapter;
    /**
     * Display rows built from latestResults. The adapter is given this instance, so it is cleared
     * and refilled rather than replaced.
     */
    ArrayList<GetLatestNews> latestNews = new ArrayList<GetLatestNews>();

    public RecipesDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("id")) {
                // Missing keys keep the field defaults, so without "id" the detail request uses
                // recipe id "0".
                recipeId = getArguments().getString("id");
            }

            if (getArguments().containsKey("title")) {
                title = getArguments().getString("title");
            }

            if (getArguments().containsKey("catId")) {
                categoryId = getArguments().getInt("catId");
            }

            if (getArguments().containsKey("notify")) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipes_details, container, false);
        activity = getActivity();
        setReferenceControls(view);
        // setReferenceControls must run first, because the callbacks use the dialog, the lists and
        // the adapter it creates.
        webCallGetRecipeDetails();
        return view;
    }

    private void setReferenceControls(View view) {

        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        Typeface tfBold = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans_bold.ttf");
        // Writes the KEY_BACK_ALLOW string into the static MainActivity.TAG each time this view is
        // built.
        MainActivity.TAG = this.getString(R.string.KEY_BACK_ALLOW);

        detailResults = new ArrayList<>();
        latestResults = new ArrayList<>();
        progressDialog = Global.getProgessDialog(activity, getString(R.string.loading));

        // Each banner gets its own AdRequest built with default settings.
        AdView mAdView = view.findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdView mAdViewLargeBanner = view.findViewById(R.id.adViewLargeBanner);
        AdRequest adRequestLargeBanner = new AdRequest.Builder().build();
        mAdViewLargeBanner.loadAd(adRequestLargeBanner);

        detailImage = view.findViewById(R.id.detailImg);

        detailDescription = view.findViewById(R.id.detailDesc);
        detailDescription.setTypeface(tf);

        headingView = view.findViewById(R.id.newsheading);
        headingView.setTypeface(tfBold);

        latestNewsList = view.findViewById(R.id.latestnews);
        latestNewsList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        latestNewsList.setHasFixedSize(true);
        latestNewsList.setLayoutManager(layoutManager);
        // Rows use item_row_feature_article and the bold typeface. Taps come back through
        // itemClickListener with the row position.
        latestNewsAdapter = new FeatureArticleAdapter(activity, R.layout.item_row_feature_article, latestNews, tfBold, itemClickListener);
        latestNewsList.setAdapter(latestNewsAdapter);
    }

    /**
     * Opens the tapped related recipe in a new RecipesDetailFragment, passing the current
     * category, the row's link as the id and the inherited title. Any exception, such as an
     * out-of-range position, is swallowed.
     */
    IItemClickedPosition itemClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {

            if (getActivity() != null) {
                if (latestResults != null) {
                    if (latestResults.size() > 0) {

                        try {
                            RecipesDetailFragment recipesDetailFragment = new RecipesDetailFragment();
                            Bundle args = new Bundle();
                            args.putInt("catId", categoryId);
                            // The link becomes the next recipe id, which the new fragment appends
                            // to the detail request address.
                            args.putString("id", latestResults.get(position).link);
                            args.putString("title", title);
                            Global.moveFromOneFragmentToAnother(getActivity(), recipesDetailFragment, args);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    };

    private void webCallGetRecipeDetails() {

        IResponseJArray responseJArray = new IResponseJArray() {

            @Override
            public void jsonResponse(JSONArray response) {
                // Emptied before each parse so that a repeated response does not stack entries.
                if (detailResults.size() > 0) {
                    detailResults.clear();
                }
                try {
                    Home.Result[] items = new Gson().fromJson(response.toString(), Home.Result[].class);
                    if (items != null) {
                        detailResults.addAll(Arrays.asList(items));
                        // An empty array still cancels the dialog but skips populateDetails, so
                        // the views keep what they showed.
                        if (!activity.isFinishing()) {
                            if (progressDialog != null) {
                                progressDialog.cancel();
                                if (detailResults != null) {
                                    if (detailResults.size() > 0) {
                                        populateDetails(detailResults);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A response that does not parse closes the dialog as an error does.
                    errorResponse(0, e.getMessage());
                }
            }

            @Override
            public void errorResponse(int code, String msg) {
                // Only closes the dialog; the detail views and the related list are left as they
                // were.
                if (!activity.isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }
        };
        // The dialog is shown before the request is handed off, so a callback finds it showing
        // when it cancels.
        if (progressDialog != null) {
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
        }
        // No separator is added: with recipeId "12" the address is CatRecipeDetail immediately
        // followed by "12".
        PostRequestJArray requestArray = new PostRequestJArray(activity, responseJArray, Constants.CatRecipeDetail + recipeId, "[]");
        requestArray.postDataWithoutParameters(true);
    }

    /**
     * Reads only the first entry; the caller checks that the list is non-empty, so get(0) is in
     * range.
     */
    private void populateDetails(List<Home.Result> detailResults) {

        // Replacing categoryId here means the related list and any tapped row use the recipe's own
        // category, not the one passed in.
        categoryId = detailResults.get(0).CategoryID;
        headingView.setText(detailResults.get(0).title);

        // Example: Ingredients "2 eggs" and desc "Mix<br>Bake" give INGREDIENTS, 2 eggs, a blank
        // line, METHOD, then Mix and Bake on separate lines after the replace below.
        String description = "INGREDIENTS" + System.getProperty("line.separator")
                + detailResults.get(0).Ingredients
                + System.getProperty("line.separator") + System.getProperty("line.separator")
                + "METHOD" + System.getProperty("line.separator")
                + detailResults.get(0).desc;

        // Only the exact "<br>" tag becomes a newline; any other markup stays in the text as
        // written.
        description = description.replace("<br>", "\n");
        detailDescription.setText(description);

        // Glide loads the image URL into detailImage asynchronously, bound to the activity.
        Glide.with(activity)
                .load(detailResults.get(0).image)
                .into(detailImage);

        //load the other recipes of the category
        offlineWebCallRecipes();
    }

    /**
     * Fetches the category's other recipes; with categoryId 7 the address is GET_ENGLISH_RECIPES
     * followed by "7". The method does not show the dialog; its callbacks only cancel it.
     */
    private void webCallRecipes() {

        IResponseJArray responseJArray = new IResponseJArray() {

            @Override
            public void jsonResponse(JSONArray response) {
                if (latestResults.size() > 0) {
                    latestResults.clear();
                }
                try {
                    Home.Result[] items = new Gson().fromJson(response.toString(), Home.Result[].class);
                    if (items != null) {
                        latestResults.addAll(Arrays.asList(items));
                        if (!activity.isFinishing()) {
                            if (progressDialog != null) {
                                progressDialog.cancel();
                                // populateRecipes ignores an empty result, so the previous
                                // related rows stay visible.
                                populateRecipes();
                            }
                        }
                    }
                } catch (Exception e) {
                    // latestResults is already cleared, so the old related rows go too: a tap on
                    // them would find nothing.
                    latestNews.clear();
                    latestNewsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void errorResponse(int errorCode, String stringResponse) {
                if (!activity.isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }
        };
        PostRequestJArray requestArray = new PostRequestJArray(activity, responseJArray, Constants.GET_ENGLISH_RECIPES + categoryId, "[]");
        requestArray.postDataWithoutParameters(true);
    }

    /**
     * Uses the stored list for this category while the stored timestamp is still within
     * Global.CACHE_VALID_MINUTES, and the network otherwise or when nothing is stored.
     */
    private void offlineWebCallRecipes() {
        if (activity != null) {
            /*
            * if time diff is not expire then load from local storage
            * and if not exist from
            * local storage then call webservice.
            * */
            if (Global.checkTiming(Global.getStoredStringValue(activity,
                    activity.getString(R.string.PREF_RECIPES_CAT_TIME)), Global.CACHE_VALID_MINUTES)) {

                // The key is per category, for example "recipes_category7" for category 7, while
                // the time checked above is a single stored value for all categories.
                if (Global.storeKeyExist(activity, "recipes_category" + categoryId)) {
                    if (latestResults.size() > 0) {
                        // Cleared before parsing, so a stored value that fails to parse leaves
                        // latestResults empty while the previous rows stay on screen.
                        latestResults.clear();
                    }
                    try {
                        Home.Result[] items = new Gson().fromJson(
                                Global.getStoredStringValue(activity, "recipes_category" + categoryId), Home.Result[].class);
                        if (items != null) {
                            latestResults.addAll(Arrays.asList(items));
                            // The detail callback cancelled the dialog before populateDetails ran,
                            // so this path has no dialog to close.
                            populateRecipes();
                        }

                    } catch (Exception e) {
                        // A parse failure is only logged, and the network is not tried in that
                        // case.
                        e.printStackTrace();
                    }
                } else {
                    // The time is fresh but no copy exists for this category, so the network is
                    // used.
                    webCallRecipes();
                }
            } else {
                webCallRecipes();
            }
        }
    }

    /**
     * Rebuilds latestNews from latestResults in the same order, so a tapped position maps back to
     * the same latestResults entry. With an empty or null list nothing changes and the old rows
     * remain.
     */
    private void populateRecipes() {

        if (latestResults != null) {
            if (latestResults.size() > 0) {
                latestNews.clear();
                for (int i = 0; i < latestResults.size(); i++) {

                    String imageUrl = latestResults.get(i).image;
                    String title = latestResults.get(i).title;
                    String url = latestResults.get(i).link;

                    // Only title, image and link are filled; the other three fields are empty
                    // strings.
                    GetLatestNews postItem = new GetLatestNews(title, "", imageUrl, "", url, "");
                    latestNews.add(postItem);
                }
                latestNewsAdapter.notifyDataSetChanged();
            }
        }
    }
}
