/*
 * Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget), which needs the
 * Facebook app or a Facebook login. It shows nothing and nothing is posted.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

/**
 * A dialog that would share a link on Facebook.
 */
public class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    /** Does nothing: nothing is posted. */
    public void show(ShareLinkContent content) {
    }
}
