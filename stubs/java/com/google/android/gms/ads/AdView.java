/*
 * Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), which needs Google Play
 * services and Google's ad servers. It is a plain View that layouts can inflate; it shows nothing
 * and loadAd fetches no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner ad slot that stays empty.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /** Used when a layout inflates the view. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing: no ad is ever served. */
    public void loadAd(AdRequest request) {
    }

    /** With no ad the slot takes no room, whatever size the layout allows it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
