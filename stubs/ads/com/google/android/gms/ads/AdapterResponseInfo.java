// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): the ad source that served an ad.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adSourceName;
    private final String adSourceId;
    private final String adSourceInstanceName;
    private final String adSourceInstanceId;

    AdapterResponseInfo(String adSourceName, String adSourceId, String adSourceInstanceName, String adSourceInstanceId) {
        this.adSourceName = adSourceName;
        this.adSourceId = adSourceId;
        this.adSourceInstanceName = adSourceInstanceName;
        this.adSourceInstanceId = adSourceInstanceId;
    }

    public String getAdSourceName() { return adSourceName; }

    public String getAdSourceId() { return adSourceId; }

    public String getAdSourceInstanceName() { return adSourceInstanceName; }

    public String getAdSourceInstanceId() { return adSourceInstanceId; }
}
