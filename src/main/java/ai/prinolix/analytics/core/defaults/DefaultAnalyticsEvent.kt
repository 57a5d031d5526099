package ai.prinolix.analytics.core.defaults

import ai.prinolix.analytics.core.models.DefaultEvent
import ai.prinolix.analytics.core.models.Event
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap

/**
 * A sealed interface that represents the default events that can be tracked by the app.
 */
sealed interface DefaultAnalyticsEvent : Event {

    /**
     * An event representing the user's screen view.
     *
     * @property source The source screen.
     */
    data class ScreenView(
        val source: String,
    ) : Event by DefaultEvent(
        name = "screen_view",
        parameters = persistentMapOf("source" to source)
    )

    /**
     * An event representing the user's properties.
     *
     * @property parameters The user's properties.
     */
    data class UserProperties(
        override val parameters: ImmutableMap<String, Any>
    ) : Event by DefaultEvent(
        name = "user_properties",
        parameters = parameters
    )

    /**
     * An event representing the user's purchase.
     *
     * @property subscriptionPlan The subscription plan.
     * @property trial Whether the user has a trial.
     * @property price The price of the subscription.
     * @property currency The currency of the subscription.
     * @property additional The additional parameters.
     */
    sealed class Purchase(
        override val name: String,
        val subscriptionPlan: String,
        val trial: Boolean,
        val price: Double,
        val currency: String,
        val additional: ImmutableMap<String, Any> = persistentMapOf()
    ) : Event by DefaultEvent(
        name = name,
        parameters = buildMap {
            /**
             * Request, Success and Error all carry these four keys, so their shared parameters
             * stay identical as their doc comments require. Values keep their types, so trial
             * stays a Boolean and price a Double.
             */
            put("subscription_plan", subscriptionPlan)
            put("trial", trial)
            put("price", price)
            put("currency", currency)
            /**
             * These entries go in after the fixed keys, so an additional entry with the same name,
             * such as "price", replaces the fixed value. Success supplies order_id here, Error
             * supplies error_code, and Request adds nothing.
             */
            putAll(additional)
        }.toImmutableMap()
    ) {

        /**
         * An event that triggers when subscribe is requested.
         * It must have all other parameter same as [Success] and [Error] events.
         */
        class Request(
            subscriptionPlan: String,
            trial: Boolean,
            price: Double,
            currency: String
        ) : Purchase(
            "subscribe_package",
            subscriptionPlan,
            trial,
            price,
            currency,
        )

        /**
         * An event that triggers when subscribe is successful.
         */
        class Success(
            subscriptionPlan: String,
            trial: Boolean,
            price: Double,
            currency: String,
            val orderId: String,
        ) : Purchase(
            "subscribe_success",
            subscriptionPlan,
            trial,
            price,
            currency,
            persistentMapOf("order_id" to orderId)
        )

        /**
         * An event that triggers when subscribe fails.
         */
        class Error(
            subscriptionPlan: String,
            trial: Boolean,
            price: Double,
            currency: String,
            val errorCode: Int
        ) : Purchase(
            "subscribe_error",
            subscriptionPlan,
            trial,
            price,
            currency,
            persistentMapOf("error_code" to errorCode)
        )
    }

    /**
     * An event representing the ad Impression.
     *
     * @property platform The ad platform.
     * @property unitType The type of the ad unit.
     * @property source The ad source.
     * @property sourceInstance The ad source instance.
     * @property uuid The uuid of the ad.
     */
    data class AdImpression(
        val platform: String,
        val unitType: String,
        val source: String,
        val sourceInstance: String,
        val uuid: String
    ) : Event by DefaultEvent(
        name = "ad_impression",
        parameters = persistentMapOf(
            "ad_platform" to platform,
            "ad_unit_type" to unitType,
            "ad_source" to source,
            "ad_source_instance" to sourceInstance,
            "uuid" to uuid
        )
    )

    /**
     * @property platform The ad platform.
     * @property unitType The type of the ad unit.
     * @property source The ad source.
     * @property sourceInstance The ad source instance.
     * @property estimatedRevenue The estimated revenue.
     * @property currency The currency of the estimated revenue.
     * @property uuid The uuid of the ad.
     */
    data class AdRevenue(
        val platform: String,
        val unitType: String,
        val source: String,
        val sourceInstance: String,
        val estimatedRevenue: Double,
        val currency: String,
        val uuid: String
    ) : Event by DefaultEvent(
        name = "ad_revenue",
        parameters = persistentMapOf(
            "ad_platform" to platform,
            "ad_unit_type" to unitType,
            "ad_source" to source,
            "ad_source_instance" to sourceInstance,
            "estimated_revenue" to estimatedRevenue,
            "currency" to currency,
            "uuid" to uuid
        )
    )
}
