/*
 * Provides the premium flag and the GoogleManager to every composable inside content.
 */
package ai.prinolix.retake.android.providers

import ai.prinolix.retake.android.ads.GoogleManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun ReshotLocalProvider(
    googleManager: GoogleManager,
    premium: Boolean,
    content: @Composable () -> Unit,
) {
    // Both locals are static, so a changed premium value recomposes all of content, not only its
    // readers.
    CompositionLocalProvider(
        LocalPremiumProvider provides premium,
        LocalGoogleManager provides googleManager,
        content = content
    )
}
