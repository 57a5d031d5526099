/*
 * Builds billing-flow product parameters and picks the offer token for a ProductItem.
 */
package billing3

import com.android.billingclient.api.BillingFlowParams
import payment.error.PaymentError
import outcome.Failure
import outcome.Outcome
import outcome.Success

fun ProductItem.queryPurchasesByToken(token: String) =
    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(
        details
    ).setOfferToken(token).build().let { listOf(it) }

/**
 * A null scheme falls back to the token of the item's first scheme, and first() throws when
 * pricingSchemes is empty.
 */
fun ProductItem.resolveOfferToken(scheme: PricingScheme?): Outcome<String, PaymentError> = scheme?.let {
        for (option in pricingSchemes) {
            if (option.planId == it.planId
                && option.offerId == it.offerId
                && option.offerToken == it.offerToken
            ) {
                // Because let is inline, this return leaves resolveOfferToken itself, so the
                // Failure below is reached only when no option matches.
                return Success(option.offerToken ?: "")
            }
        }
        Failure(PaymentError(-1, "Invalid scheme provided"))
    } ?: Success(pricingSchemes.first().offerToken ?: "")
