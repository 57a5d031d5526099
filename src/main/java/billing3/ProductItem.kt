/*
 * Wraps Play Billing ProductDetails as an EventRecord and derives its price options each time
 * pricingSchemes is read. The details are first converted to a ProductResult. A subscription
 * result yields one PricingScheme for each pricing phase of each offer. An in-app result yields
 * one scheme per price detail, with no plan, offer or billing data.
 */
package billing3

import catalog.EventRecord
import com.android.billingclient.api.ProductDetails
import billing.mapping.toProductResult

class ProductItem (val details: ProductDetails) : EventRecord {

    /**
     * The list is computed on each access and never cached, so callers such as resolveOfferToken
     * repeat the conversion every time they read it.
     */
    override val pricingSchemes: List<PricingScheme>
        get() {
            val oc = details.toProductResult()
            return when (oc) {
                is ProductResult.Subs -> {
                    // Each offer's phases keep their order and are flattened, so an offer with a
                    // trial phase and a paid phase adds two schemes that share the same offerToken
                    // and planId.
                    oc.value.map { offerDetail ->
                        offerDetail.pricingPhases.pricingPhaseList.map { pricingPhase ->
                            PricingScheme(
                                displayPrice = pricingPhase.formattedPrice,
                                planId = offerDetail.basePlanId,
                                offerToken = offerDetail.offerToken,
                                offerId = offerDetail.offerId,
                                micros = pricingPhase.priceAmountMicros,
                                currencyCode = pricingPhase.priceCurrencyCode,
                                billingPeriod = pricingPhase.billingPeriod,
                                billingCycleCount = pricingPhase.billingCycleCount,
                                recurrenceMode = pricingPhase.recurrenceMode
                            )
                        }
                    }.flatten()
                }

                is ProductResult.InApp -> {
                    oc.value.map { detail ->
                        PricingScheme(
                            displayPrice = detail.formattedPrice,
                            planId = null,
                            offerToken = null,
                            offerId = null,
                            micros = detail.priceAmountMicros,
                            currencyCode = detail.priceCurrencyCode,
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
