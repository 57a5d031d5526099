/*
 * Shares one ScaffoldController with composables; reading it before any provider supplies one
 * throws.
 */
package ai.prinolix.retake.android.providers

import androidx.compose.runtime.staticCompositionLocalOf

val LocalScaffoldController = staticCompositionLocalOf<ScaffoldController> {
    error("Not yet provided")
}
