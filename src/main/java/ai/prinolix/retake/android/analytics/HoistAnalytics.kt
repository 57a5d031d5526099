/*
 * Provides the given analytics provider to content through LocalAnalytics, so nested composables
 * read it from the composition instead of a parameter.
 */
package ai.prinolix.retake.android.analytics

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.analytics.core.AnalyticsProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun HoistAnalytics(
    analytics: AnalyticsProvider,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalAnalytics provides analytics, content = content)
}
