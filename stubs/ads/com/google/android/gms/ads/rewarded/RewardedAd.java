// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): a rewarded ad, loaded at once; watching it earns its unit's one reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.FullScreenShow;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    private RewardedAd(String adUnitId) {
        responseInfo = ResponseInfo.standIn(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd(adUnitId));
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    public OnPaidEventListener getOnPaidEventListener() { return paidListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.paidListener = listener; }

    /**
     * Returns a fixed type and amount, whereas the SDK reports the reward set for the ad unit.
     */
    public RewardItem getRewardItem() {
        return new RewardItem() {
            @Override public String getType() { return "reward"; }
            @Override public int getAmount() { return 1; }
        };
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenShow.run(callback, paidListener, () -> listener.onUserEarnedReward(getRewardItem()));
    }
}
