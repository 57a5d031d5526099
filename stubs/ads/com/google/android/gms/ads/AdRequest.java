// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): an ad request, which carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
