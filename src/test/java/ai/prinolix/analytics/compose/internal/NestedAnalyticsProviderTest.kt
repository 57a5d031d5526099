/*
 * Checks that NestedAnalyticsProvider merges its global parameters into each event before passing
 * it to the wrapped provider. When a key appears in both, the event's own value takes precedence.
 */
package ai.prinolix.analytics.compose.internal

import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.analytics.core.defaults.DefaultAnalyticsEvent
import ai.prinolix.analytics.core.impl.instance
import ai.prinolix.analytics.core.models.Event
import ai.prinolix.analytics.core.models.loggedBy
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import org.junit.Assert.assertEquals
import org.junit.Test

class NestedAnalyticsProviderTest {

    @Test
    fun globalParametersAreAddedAndTheEventsOwnValuesWin() {
        val logged = mutableListOf<Event>()
        val sink = object : AnalyticsProvider() {
            override fun log(event: Event) {
                logged += event
            }
        }
        val nested = NestedAnalyticsProvider(
            AnalyticsProvider.instance(persistentListOf(sink)),
            persistentMapOf("curr_screen" to "home", "source" to "global")
        )

        // ScreenView supplies source=splash, which replaces the global source=global, while the
        // global curr_screen=home is added because the event lacks that key.
        DefaultAnalyticsEvent.ScreenView("splash") loggedBy nested

        assertEquals("screen_view", logged.single().name)
        assertEquals(mapOf("curr_screen" to "home", "source" to "splash"), logged.single().parameters)
    }
}
