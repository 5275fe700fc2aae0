/*
 * Stand-in for Google Mobile Ads' AdManagerInterstitialAd (com.google.android.gms.ads.admanager),
 * which needs Google Play services and Google's ad servers. No ad is ever served: every load
 * answers onAdFailedToLoad, so no instance is ever made.
 */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

/**
 * A full-screen ad.
 */
public abstract class AdManagerInterstitialAd {

    /** The code an ad service gives when it has no ad to serve. */
    private static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Answers the callback's onAdFailedToLoad, posted on the main looper as the real load answers
     * later on the main thread.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            final AdManagerInterstitialAdLoadCallback callback) {
        // Context, ad unit and request are all ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad to serve."));
            }
        });
    }

    /** Shows the ad over the activity. */
    public abstract void show(Activity activity);
}
