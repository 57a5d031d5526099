package ai.prinolix.analytics.core.impl

import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.analytics.core.models.Event
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * A provider that hands each event to every one of [providers], in order.
 */
fun AnalyticsProvider.Companion.instance(
    providers: ImmutableList<AnalyticsProvider> = persistentListOf()
): AnalyticsProvider = FanOutAnalyticsProvider(providers)

private class FanOutAnalyticsProvider(
    private val providers: ImmutableList<AnalyticsProvider>
) : AnalyticsProvider() {
    override fun log(event: Event) {
        providers.forEach { it.log(event) }
    }
}
