/*
 * Models subscription analytics events as a sealed family. Each subclass fixes an event name and
 * passes plan, trial, price and currency up to the base class. The base merges them with any extra
 * parameters into one context. The success event adds order_id, the error event adds error_code,
 * and name returns the constructor's event name directly.
 */
package analytics.events

import di.scope.CategoryMap
import di.scope.DefaultLoggers
import di.scope.DefaultScopeContext
import di.scope.Event
import di.scope.Vendor
import kotlinx.collections.immutable.persistentMapOf
import di.scope.toParams

sealed class SubscriptionEvent(
    private val eventName: String,
    override val loggers: List<Vendor>,
    val subscriptionPlan: String,
    val trial: Boolean,
    val price: Double,
    val currency: String,
    parameters: CategoryMap = persistentMapOf(),
) : Event {

    private val event = DefaultScopeContext(
        eventName,
        toParams(
            buildMap<String, Any> {
                put("subscription_plan", subscriptionPlan)
                put("trial", trial)
                put("price", price)
                put("currency", currency)
                // putAll runs last, so an extra entry whose key matches a common field, such as
                // price, replaces that field's value.
                putAll(parameters)
            }
        ),
        loggers
    )

    /**
     * Returns eventName directly instead of reading it from the wrapped context.
     */
    override val name: String
        get() = eventName

    override val parameters: CategoryMap
        get() = event.parameters

    /**
     * Carries only the common fields, and its loggers default to the revenue logger list.
     */
    class SubscribePackageEvent(
        subscriptionPlan: String,
        trial: Boolean,
        price: Double,
        currency: String,
        loggers: List<Vendor> = DefaultLoggers.revenueLoggers(),
    ) : SubscriptionEvent(
        eventName = "subscribe_package",
        loggers = loggers,
        subscriptionPlan = subscriptionPlan,
        trial = trial,
        price = price,
        currency = currency
    )

    /**
     * orderId is both a public property and the order_id parameter.
     */
    class SubscribeSuccessEvent(
        subscriptionPlan: String,
        trial: Boolean,
        price: Double,
        currency: String,
        loggers: List<Vendor> = DefaultLoggers.revenueLoggers(),
        val orderId: String,
    ) : SubscriptionEvent(
        eventName = "subscribe_success",
        loggers = loggers,
        subscriptionPlan = subscriptionPlan,
        trial = trial,
        price = price,
        currency = currency,
        persistentMapOf("order_id" to orderId)
    )

    /**
     * errorCode is kept as an Int in the error_code parameter.
     */
    class SubscribeErrorEvent(
        subscriptionPlan: String,
        trial: Boolean,
        price: Double,
        currency: String,
        loggers: List<Vendor> = DefaultLoggers.revenueLoggers(),
        val errorCode: Int,
    ) : SubscriptionEvent(
        eventName = "subscribe_error",
        loggers = loggers,
        subscriptionPlan = subscriptionPlan,
        trial = trial,
        price = price,
        currency = currency,
        persistentMapOf("error_code" to errorCode)
    )
}
