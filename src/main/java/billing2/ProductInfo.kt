/*
 * Subscription product details: plan name, trial flag, price as Double, currency string.
 */
package billing2

data class ProductInfo(
  val subscriptionPlan: String,
  val trial: Boolean,
  val price: Double,
  val currency: String,
)
