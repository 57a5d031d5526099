/*
 * Static local holding the GoogleNativeLoader; its default throws, so a provider such as
 * provideReshotLocal must wrap any readers.
 */
package app.providers

import ads.GoogleNativeLoader
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val ReshotManagerLocal: ProvidableCompositionLocal<GoogleNativeLoader> = staticCompositionLocalOf {
    error("Reshot manager not found in composition hierarchy")
}
