// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): a native ad with a headline and no icon; its paid value is reported when it is bound to a view.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final String headline;
    private final ResponseInfo responseInfo;
    private OnPaidEventListener paidListener;

    public NativeAd(String headline, String adUnitId) {
        this.headline = headline;
        this.responseInfo = ResponseInfo.standIn(adUnitId);
    }

    public String getHeadline() { return headline; }

    public Image getIcon() { return null; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.paidListener = listener; }

    /** The impression of the ad, which the SDK reports once the ad is shown in its view. */
    void recordImpression() {
        if (paidListener != null) paidListener.onPaidEvent(AdValue.of(0L, "USD"));
    }

    public void destroy() {}

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
