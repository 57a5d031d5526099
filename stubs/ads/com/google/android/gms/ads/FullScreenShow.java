// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): how a full-screen ad is shown: shown, impression, paid value, reward, dismissed, in that order.
package com.google.android.gms.ads;

/** Runs a full-screen ad's callbacks the way the SDK does when the user watches it to the end. */
public final class FullScreenShow {
    private FullScreenShow() {}

    public static void run(FullScreenContentCallback callback, OnPaidEventListener paid, Runnable reward) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (paid != null) paid.onPaidEvent(AdValue.of(0L, "USD"));
        if (reward != null) reward.run();
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
