/*
 * Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads): the error an ad load
 * answers with. Here every load ends with one.
 */
package com.google.android.gms.ads;

/**
 * Why an ad did not load: a code and a message.
 */
public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
