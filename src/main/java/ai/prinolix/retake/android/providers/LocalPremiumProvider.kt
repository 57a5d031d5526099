/*
 * Carries the premium flag down the composition tree; reading it with no provider throws.
 */
package ai.prinolix.retake.android.providers

import androidx.compose.runtime.staticCompositionLocalOf

val LocalPremiumProvider = staticCompositionLocalOf<Boolean> {
    error("Premium provider not found in composition hierarchy")
}
