/*
 * Static local carrying the premium flag; reading it without a provider throws.
 */
package app.providers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val PremiumLocal: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf {
    error("Premium provider not found in composition hierarchy")
}
