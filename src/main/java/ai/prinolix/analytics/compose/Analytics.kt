package ai.prinolix.analytics.compose

import ai.prinolix.analytics.compose.internal.NestedAnalyticsProvider
import ai.prinolix.analytics.core.defaults.DefaultAnalyticsEvent
import ai.prinolix.analytics.core.models.loggedBy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

/**
 * Wraps the analytics from the enclosing composition in a NestedAnalyticsProvider that carries the
 * given properties, and exposes it to content through LocalAnalytics, so nested calls stack.
 */
@Composable
fun GlobalAnalyticsProperties(
    properties: ImmutableMap<String, Any> = persistentMapOf(),
    content: @Composable () -> Unit
) {
    val parent = LocalAnalytics.current
    // The provider is rebuilt only when parent changes, and properties is read only when it is
    // built.
    val provider = remember(parent) {
        NestedAnalyticsProvider(analytics = parent, global = properties)
    }
    CompositionLocalProvider(LocalAnalytics provides provider) {
        content()
    }
}

@Composable
fun AnalyticsScreen(
    current: String,
    prev: String = "app_open",
    content: @Composable () -> Unit
) = GlobalAnalyticsProperties(properties = persistentMapOf("curr_screen" to current)) {
    val analytics = LocalAnalytics.current
    // Keyed on Unit, this logs ScreenView(prev) once each time this enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        DefaultAnalyticsEvent.ScreenView(prev).loggedBy(analytics)
    }
    content()
}
