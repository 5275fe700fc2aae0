/*
 * Stand-in for Google Mobile Ads' AdManagerAdRequest (com.google.android.gms.ads.admanager). It
 * carries nothing: no ad is ever requested.
 */
package com.google.android.gms.ads.admanager;

/**
 * An Ad Manager request with no targeting.
 */
public class AdManagerAdRequest {

    /** Builds an empty request. */
    public static class Builder {

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
