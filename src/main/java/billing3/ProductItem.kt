package billing3

import catalog.EventRecord
import com.android.billingclient.api.ProductDetails
import mapping.toProductResult

class ProductItem (val details: ProductDetails) : EventRecord {

    /**
     * Recomputed from details on every access. Nothing is cached.
     */
    override val pricingSchemes: List<PricingScheme>
        get() {
            val oc = details.toProductResult()
            return when (oc) {
                is ProductResult.Success -> {
                    // Each offer expands to one scheme per pricing phase, then the lists are
                    // flattened. Two offers with two and one phases give three schemes.
                    oc.value.map { offerDetail ->
                        offerDetail.pricingPhases.pricingPhaseList.map { pricingPhase ->
                            PricingScheme(
                                displayPrice = pricingPhase.c()!!,
                                planId = offerDetail.a(),
                                offerToken = offerDetail.c(),
                                offerId = offerDetail.b(),
                                micros = pricingPhase.priceAmountMicros,
                                currencyCode = pricingPhase.e(),
                                billingPeriod = pricingPhase.b(),
                                billingCycleCount = pricingPhase.a(),
                                recurrenceMode = pricingPhase.f()
                            )
                        }
                    }.flatten()
                }

                is ProductResult.Failure -> {
                    // One scheme per detail. Plan, offer and billing fields stay null, so these
                    // schemes carry no offer token.
                    oc.value.map { detail ->
                        PricingScheme(
                            displayPrice = detail.a()!!,
                            planId = null,
                            offerToken = null,
                            offerId = null,
                            micros = detail.priceAmountMicros,
                            currencyCode = detail.c(),
                            billingPeriod = null,
                            billingCycleCount = null,
                            recurrenceMode = null
                        )
                    }
                }
            }
        }

    override val id: String
        get() = details.productId
    override val name: String
        get() = details.name
}
