// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): initialization, which completes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}
}
