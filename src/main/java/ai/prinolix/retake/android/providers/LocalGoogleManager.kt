/*
 * Exposes the GoogleManager to composables; ReshotLocalProvider supplies it, and reading it
 * without a provider throws.
 */
package ai.prinolix.retake.android.providers

import ai.prinolix.retake.android.ads.GoogleManager
import androidx.compose.runtime.staticCompositionLocalOf

val LocalGoogleManager = staticCompositionLocalOf<GoogleManager> {
    error("Google manager not found in composition hierarchy")
}
