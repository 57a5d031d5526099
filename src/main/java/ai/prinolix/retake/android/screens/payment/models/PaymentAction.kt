/*
 * Defines the payment screen's actions: buying, which carries the Activity and analytics provider,
 * and selecting a chosen product.
 */
package ai.prinolix.retake.android.screens.payment.models

import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.payment.models.Product
import ai.prinolix.retake.android.vm.Action
import android.app.Activity

sealed interface PaymentAction : Action {
    data class BuyProduct(val activity: Activity, val analytics: AnalyticsProvider) :
        PaymentAction

    data class SelectProduct(val product: Product) :
        PaymentAction
}
