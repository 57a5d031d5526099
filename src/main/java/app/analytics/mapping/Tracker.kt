package app.analytics.mapping

import analytics.events.SubscriptionEvent
import billing3.PurchaseTransaction
import payment.error.PaymentError

/**
 * Logs a success or error event and returns the same result, so it can sit inside a call chain.
 */
fun Result<PurchaseTransaction, PaymentError>.track(
    analytics: Analytics,
    eventInfo: EventInfo
): Result<PurchaseTransaction, PaymentError> {
    // Both events carry the same plan, trial, price and currency. Only the order id or the error
    // code differs.
    when (this) {
        is Result.Success -> analytics.logEvent(
            SubscriptionEvent.SubscribeSuccessEvent(
                subscriptionPlan = eventInfo.subscriptionPlan,
                isTrial = eventInfo.isTrial,
                totalRevenue = eventInfo.price,
                currency = eventInfo.currency,
                transactionId = this.value.orderId
            )
        )
        is Result.Failure -> analytics.logEvent(
            SubscriptionEvent.SubscribeErrorEvent(
                subscriptionPlan = eventInfo.subscriptionPlan,
                isTrial = eventInfo.isTrial,
                totalRevenue = eventInfo.price,
                currency = eventInfo.currency,
                error = this.error.code
            )
        )
    }
    return this
}
