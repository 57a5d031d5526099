// Stand-in for Google's User Messaging Platform (consent, not served here): the consent form's listener.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
