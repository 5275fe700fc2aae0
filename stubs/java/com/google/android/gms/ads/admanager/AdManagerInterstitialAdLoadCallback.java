/*
 * Stand-in for Google Mobile Ads' AdManagerInterstitialAdLoadCallback
 * (com.google.android.gms.ads.admanager): what an interstitial load answers. Here only
 * onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

/**
 * Receives the result of AdManagerInterstitialAd.load.
 */
public abstract class AdManagerInterstitialAdLoadCallback {

    /** Called with the ad once it has loaded. */
    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
    }

    /** Called when no ad could be loaded. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
