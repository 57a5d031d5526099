/*
 * Wraps an AdMob AdError's code, domain, message and cause in an exception.
 */
package app.ads2

import com.google.android.gms.ads.AdError

fun AdError.toException(): Exception = IllegalStateException(
    "code: $code, domain: $domain, message: $message, cause: $cause"
)
