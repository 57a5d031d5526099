package ai.prinolix.retake.android.analytics

import ai.prinolix.analytics.compose.localAnalytics
import ai.prinolix.analytics.core.AnalyticsProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun HoistAnalytics(
    analytics: AnalyticsProvider,
    content: @Composable () -> Unit
) {
    // Only composables inside content read this provider through localAnalytics; others get its
    // default.
    CompositionLocalProvider(localAnalytics provides analytics, content = content)
}
