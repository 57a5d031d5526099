// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): the response of a load; here the stand-in itself is the ad source.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo loaded;

    ResponseInfo(AdapterResponseInfo loaded) {
        this.loaded = loaded;
    }

    /** The response of an ad served by this stand-in, whose unit id names the instance. */
    public static ResponseInfo standIn(String adUnitId) {
        return new ResponseInfo(new AdapterResponseInfo("Stand-in", "stand-in", "Stand-in " + adUnitId, adUnitId));
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loaded; }
}
