/*
 * Logs a subscribe-package event from this product's fields and returns the same instance for
 * chaining.
 */
package billing2

import analytics.Analytics
import analytics.events.SubscriptionEvent

fun ProductInfo.trackProductInfo(analytics: Analytics): ProductInfo {
  analytics.log(
    SubscriptionEvent.SubscribePackageEvent(subscriptionPlan, trial, price, currency),
  )
  return this
}
