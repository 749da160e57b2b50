/* Plain stand-in for Google Mobile Ads (an ad service, not rebuilt): initializing does nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
