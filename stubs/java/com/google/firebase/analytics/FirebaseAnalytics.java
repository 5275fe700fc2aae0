/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics), Google's analytics service,
 * which needs Google Play services and Google's servers. Nothing is recorded or sent.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * An analytics recorder that records nothing.
 */
public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    /** The one recorder. */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** Does nothing: no screen view is recorded. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
