/*
 * Sends each logged event to every provider in the list, in list order.
 */
package listeners

import analytics.Analytics
import di.scope.Event

class CompositeListener(private val providers : List<Analytics>) :
    Analytics() {
    override fun log(event: Event) {
        providers.forEach { provider ->
            provider.log(event)
        }
    }
}
