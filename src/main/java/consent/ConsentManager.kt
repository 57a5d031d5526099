package consent

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Asks for ad consent where required: [onConsent] once the form is done (or not needed),
 * [onError] when the consent state or the form fails.
 */
class ConsentManager(context: Context) {
    private val consentInformation = UserMessagingPlatform.getConsentInformation(context)

    fun requestConsent(activity: Activity, onConsent: () -> Unit, onError: (FormError) -> Unit) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                    if (error == null) onConsent() else onError(error)
                }
            },
            { error -> onError(error) }
        )
    }
}
