/*
 * Plain stand-in for the Google Mobile Ads banner (an ad service, not rebuilt): a view that a
 * layout can hold; loading an ad shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
