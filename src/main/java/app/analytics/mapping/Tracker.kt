/*
 * Logs a subscription success or error analytics event for a payment outcome, then returns that
 * same outcome. Both events copy plan, trial, price and currency from the given EventInfo. Success
 * adds the transaction's orderId, and Failure adds the payment error's code.
 */
package app.analytics.mapping

import analytics.Analytics
import analytics.events.SubscriptionEvent
import billing2.ProductInfo as EventInfo
import billing3.PurchaseTransaction
import outcome.Failure
import outcome.Outcome
import outcome.Success
import payment.error.PaymentError

fun Outcome<PurchaseTransaction, PaymentError>.track(
    analytics: Analytics,
    eventInfo: EventInfo
): Outcome<PurchaseTransaction, PaymentError> {
    when (this) {
        is Success -> analytics.log(
            SubscriptionEvent.SubscribeSuccessEvent(
                subscriptionPlan = eventInfo.subscriptionPlan,
                trial = eventInfo.trial,
                price = eventInfo.price,
                currency = eventInfo.currency,
                orderId = this.value.orderId
            )
        )
        is Failure -> analytics.log(
            SubscriptionEvent.SubscribeErrorEvent(
                subscriptionPlan = eventInfo.subscriptionPlan,
                trial = eventInfo.trial,
                price = eventInfo.price,
                currency = eventInfo.currency,
                errorCode = this.error.code
            )
        )
    }
    // Returning the receiver unchanged lets callers keep chaining on the outcome after logging.
    return this
}
