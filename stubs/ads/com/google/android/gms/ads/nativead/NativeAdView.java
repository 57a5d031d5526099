// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): the view that holds a native ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View iconView;

    public NativeAdView(Context context) { super(context); }

    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getHeadlineView() { return headlineView; }

    public void setIconView(View view) { iconView = view; }

    public View getIconView() { return iconView; }

    public void setNativeAd(NativeAd ad) {
        ad.recordImpression();
    }
}
