/*
 * Maps the two Play product types to their BillingClient type strings.
 */
package billing

import com.android.billingclient.api.BillingClient

enum class ProductType(val value: String) {
    INAPP(BillingClient.ProductType.INAPP),
    SUBS(BillingClient.ProductType.SUBS);

    companion object
}
