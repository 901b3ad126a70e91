/* Stand-in for Google Mobile Ads, which the registry does not serve. It shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Empty here, unlike Google Mobile Ads, which initializes its SDK.
     */
    public static void initialize(Context context) {
    }
}
