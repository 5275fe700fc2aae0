/*
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads). It carries nothing:
 * no ad is ever requested.
 */
package com.google.android.gms.ads;

/**
 * An ad request with no targeting.
 */
public class AdRequest {

    /** Builds an empty request. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
