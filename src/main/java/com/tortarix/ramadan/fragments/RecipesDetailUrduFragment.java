/*
 * Shows one recipe in Urdu layouts with its image, ingredients and method, followed by other
 * recipes from the same category. It follows the same steps as RecipesDetailFragment. It fetches
 * the recipe by id and fills the views from the first entry. It then takes the related list from
 * local storage when the stored time is fresh and a copy exists, and from the Urdu recipes
 * endpoint otherwise. The two fragments differ in their layouts, the two section headings, the
 * storage keys and the related-recipes address. Tapping a related row opens another
 * RecipesDetailUrduFragment for that row's link, so navigation stays on Urdu screens.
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

public class RecipesDetailUrduFragment extends Fragment {

    ImageView detailImage;
    TextView detailDescription, headingView;

    Activity activity;
    ProgressDialog progressDialog;
    /**
     * detailResults keeps the parsed detail response, of which populateDetails shows entry 0.
     * latestResults keeps the related recipes in the order the rows are displayed.
     */
    List<Home.Result> detailResults, latestResults;
    String recipeId = "0", title = "";
    /**
     * Taken from the arguments at first, then overwritten by the recipe's CategoryID once the
     * details arrive.
     */
    int categoryId = 0;

    RecyclerView latestNewsList;
    FeatureArticleAdapter latestNewsAdapter;
    /**
     * Shared with the adapter, so it is refilled in place and followed by notifyDataSetChanged.
     */
    ArrayList<GetLatestNews> latestNews = new ArrayList<GetLatestNews>();

    public RecipesDetailUrduFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("id")) {
                // Without an "id" argument the default "0" is used in the detail address.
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
        View view = inflater.inflate(R.layout.fragment_recipes_details_urdu, container, false);
        activity = getActivity();
        setReferenceControls(view);
        // Order matters: the detail callback needs the dialog, lists and views that
        // setReferenceControls creates.
        webCallGetRecipeDetails();
        return view;
    }

    private void setReferenceControls(View view) {

        Typeface tfNormal = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        Typeface tfBold = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans_bold.ttf");
        // Sets the static MainActivity.TAG to the KEY_BACK_ALLOW string, as the English screen
        // does.
        MainActivity.TAG = this.getString(R.string.KEY_BACK_ALLOW);

        detailResults = new ArrayList<>();
        latestResults = new ArrayList<>();
        progressDialog = Global.getProgessDialog(activity, getString(R.string.loading));

        // Both banners load with a fresh default AdRequest each time the view is created.
        AdView mAdView = view.findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdView mAdViewLargeBanner = view.findViewById(R.id.adViewLargeBanner);
        AdRequest adRequestLargeBanner = new AdRequest.Builder().build();
        mAdViewLargeBanner.loadAd(adRequestLargeBanner);

        detailImage = view.findViewById(R.id.detailImg);

        detailDescription = view.findViewById(R.id.detailDesc);
        detailDescription.setTypeface(tfNormal);

        headingView = view.findViewById(R.id.newsheading);
        headingView.setTypeface(tfBold);

        latestNewsList = view.findViewById(R.id.latestnews);
        latestNewsList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        latestNewsList.setHasFixedSize(true);
        latestNewsList.setLayoutManager(layoutManager);
        // Uses the Urdu row layout; the adapter reports taps to itemClickListener by position.
        latestNewsAdapter = new FeatureArticleAdapter(activity, R.layout.item_row_feature_article_urdu, latestNews, tfBold, itemClickListener);
        latestNewsList.setAdapter(latestNewsAdapter);
    }

    /**
     * Opens the tapped row as a new RecipesDetailUrduFragment with the current category, the row
     * link as id and the same title. Exceptions are swallowed, so a bad position simply does
     * nothing.
     */
    IItemClickedPosition itemClickListener = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {

            if (getActivity() != null) {
                if (latestResults != null) {
                    if (latestResults.size() > 0) {

                        try {
                            RecipesDetailUrduFragment recipesDetailUrduFragment = new RecipesDetailUrduFragment();
                            Bundle args = new Bundle();
                            args.putInt("catId", categoryId);
                            // The link is used as the recipe id of the next screen.
                            args.putString("id", latestResults.get(position).link);
                            args.putString("title", title);
                            Global.moveFromOneFragmentToAnother(getActivity(), recipesDetailUrduFragment, args);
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
                // Clearing first keeps a second response from adding to the first.
                if (detailResults.size() > 0) {
                    detailResults.clear();
                }
                try {
                    Home.Result[] items = new Gson().fromJson(response.toString(), Home.Result[].class);
                    if (items != null) {
                        detailResults.addAll(Arrays.asList(items));
                        // The dialog is cancelled even for an empty array, but populateDetails
                        // runs only when at least one entry was parsed.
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
                // Closes the dialog and nothing else; an error here never loads the related list,
                // since that starts from populateDetails.
                if (!activity.isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }
        };
        // Shown before the request is made, and not shown twice if it is already up.
        if (progressDialog != null) {
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
        }
        // The same detail address as the English screen: CatRecipeDetail with recipeId appended
        // directly.
        PostRequestJArray requestArray = new PostRequestJArray(activity, responseJArray, Constants.CatRecipeDetail + recipeId, "[]");
        requestArray.postDataWithoutParameters(true);
    }

    /**
     * Reads only entry 0, which the caller has checked exists, and finishes by loading the related
     * list.
     */
    private void populateDetails(List<Home.Result> detailResults) {

        // Later requests and taps use this category rather than the one from the arguments.
        categoryId = detailResults.get(0).CategoryID;
        headingView.setText(detailResults.get(0).title);

        // The two section headings are built from fixed Unicode character constants, five
        // characters each, rather than from string resources.
        char fancyHyphen='\u0627';
        char fancytdesc='\u062c';
        char fanchy='\u0632';
        char rare='\u0627';
        char net='\u0621';
        // This first heading is placed before the ingredients.
        String ingretian = new String(new char[]{fancyHyphen,fancytdesc,fanchy,rare,net});

        char rare2='\u062a';
        char net2='\u0631';
        char net3='\u06a9';
        char net4='\u06cc';
        char net5='\u0628';
        // This second heading is placed before the method text.
        String tdesc = new String(new char[]{rare2,net2,net3,net4,net5});

        // Example: Ingredients "A" and desc "B<br>C" give the first heading, A, a blank line, the
        // second heading, then B and C on separate lines.
        String description = ingretian
                + System.getProperty("line.separator")
                + detailResults.get(0).Ingredients
                + System.getProperty("line.separator") + System.getProperty("line.separator")
                + tdesc + System.getProperty("line.separator")
                + detailResults.get(0).desc;

        // Only the exact "<br>" tag is turned into a newline.
        description = description.replace("<br>", "\n");
        detailDescription.setText(description);

        // Glide fetches the image asynchronously and sets it on detailImage when it arrives.
        Glide.with(activity)
                .load(detailResults.get(0).image)
                .into(detailImage);

        //load the other recipes of the category
        offlineWebCallRecipes();
    }

    /**
     * Fetches the related list from GET_URDU_RECIPES with categoryId appended, so category 7 ends
     * the address in "7". It does not show the dialog itself and only cancels it in its callbacks.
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
        PostRequestJArray requestArray = new PostRequestJArray(activity, responseJArray, Constants.GET_URDU_RECIPES + categoryId, "[]");
        requestArray.postDataWithoutParameters(true);
    }

    /**
     * Serves the related list from local storage while the stored time is within Global.CACHE_VALID_MINUTES;
     * otherwise it falls back to the network.
     */
    private void offlineWebCallRecipes() {
        if (activity != null) {
            /*
            * if time diff is not expire then load from local storage
            * and if not exist from
            * local storage then call webservice.
            * */
            if (Global.checkTiming(Global.getStoredStringValue(activity,
                    activity.getString(R.string.PREF_RECIPES_CAT_TIME_URDU)), Global.CACHE_VALID_MINUTES)) {

                // The time, the existence check and the read all use the Urdu list's keys.
                if (Global.storeKeyExist(activity, "recipes_category_urdu" + categoryId)) {
                    // Emptied before the stored value is parsed.
                    if (latestResults.size() > 0) {
                        latestResults.clear();
                    }
                    try {
                        // An unparsable stored value leaves latestResults empty after the clear,
                        // and the old rows stay shown.
                        Home.Result[] items = new Gson().fromJson(
                                Global.getStoredStringValue(activity, "recipes_category_urdu" + categoryId), Home.Result[].class);
                        // Only a parsed, non-null array replaces the rows.
                        if (items != null) {
                            latestResults.addAll(Arrays.asList(items));
                            populateRecipes();
                        }

                    } catch (Exception e) {
                        // The failure is only logged; the network is not used as a fallback in
                        // this case.
                        e.printStackTrace();
                    }
                } else {
                    // The stored time is fresh but this category has no stored copy.
                    webCallRecipes();
                }
            } else {
                // The stored time is stale or missing, so the list comes from the network.
                webCallRecipes();
            }
        }
    }

    /**
     * Maps each latestResults entry to a display row in the same order, so row positions match
     * latestResults indexes. An empty list leaves the previous rows in place.
     */
    private void populateRecipes() {

        if (latestResults != null) {
            if (latestResults.size() > 0) {
                latestNews.clear();
                for (int i = 0; i < latestResults.size(); i++) {

                    String imageUrl = latestResults.get(i).image;
                    String title = latestResults.get(i).title;
                    String url = latestResults.get(i).link;

                    // Title, image URL and link are set; the remaining three fields are empty
                    // strings.
                    GetLatestNews postItem = new GetLatestNews(title, "", imageUrl, "", url, "");
                    latestNews.add(postItem);
                }
                latestNewsAdapter.notifyDataSetChanged();
            }
        }
    }
}
