/*
 * Provides both the premium flag and the native ad loader to content in a single
 * CompositionLocalProvider scope.
 */
package app.providers

import ads.GoogleNativeLoader
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun provideReshotLocal(
    adsManager: GoogleNativeLoader,
    isPremium: Boolean,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        PremiumLocal provides isPremium,
        ReshotManagerLocal provides adsManager,
        content = content
    )
}
