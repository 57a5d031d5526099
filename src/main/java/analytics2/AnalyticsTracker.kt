package analytics2

import analytics.events.ErrorEvent
import analytics.events.ParamsEvent
import analytics.events.ScreenView as ScreenViewEvent
import analytics3.AnalyticsSink
import di.scope.Event
import di.scope.Vendor
import di.scope.hasAncestor
import analytics.Analytics

/**
 * Encaminha para o delegate os eventos destinados ao Mixpanel
 */
class AnalyticsTracker(
        private val delegate: AnalyticsSink,
        private val forwardAll: Boolean
) : Analytics() {

    companion object {}

    // Ultimo valor enviado de cada propriedade, para evitar propagações repetidas para o Mixpanel
    private val superProperties = mutableMapOf<String, Any?>()

    // Propagar eventos para o outro rastreador.
    override fun log(event: Event) {
        // Events not meant for MIXPANEL are dropped before any branch. Branches are checked in
        // order, so the first matching ancestor wins.
        if (target() !in event.loggers) return

        when {
            event hasAncestor ScreenViewEvent::class -> {
                // Screen views go out only when forwardAll is set and are dropped otherwise.
                if (forwardAll) delegate.track(event)
            }
            event hasAncestor ParamsEvent::class -> {
                event.parameters.forEach { (key, value) ->
                    if (superProperties[key] != value) {
                        superProperties[key] = value
                        delegate.setUserProperty(key, value)
                    }
                }
            }
            event hasAncestor ErrorEvent::class -> delegate.logError(event.parameters)
            else -> delegate.track(event)
        }
    }

    fun target(): Vendor = Vendor.MIXPANEL
}
