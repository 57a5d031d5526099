// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): the paid value of an impression, in micros of a currency.
package com.google.android.gms.ads;

public final class AdValue {
    private final long valueMicros;
    private final String currencyCode;

    private AdValue(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public static AdValue of(long valueMicros, String currencyCode) {
        return new AdValue(valueMicros, currencyCode);
    }

    public long getValueMicros() { return valueMicros; }

    public String getCurrencyCode() { return currencyCode; }
}
