package analytics

import ai.prinolix.analytics.core.AnalyticsProvider
import di.scope.DefaultScopeContext
import ai.prinolix.analytics.core.models.Event as ProviderEvent

/**
 * Lets code written against [AnalyticsProvider] log through the app's [Analytics], so its events
 * reach the same sinks, sent to the default vendors.
 */
class ProviderBridge(private val analytics: Analytics) : AnalyticsProvider() {
    override fun log(event: ProviderEvent) {
        analytics.log(DefaultScopeContext(event.name, event.parameters, LoggerDefaults.loggers))
    }
}
