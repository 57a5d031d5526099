/*
 * A throwable IllegalStateException with a numeric code; data-class equality compares code and
 * description.
 */
package payment.error

data class PaymentError(
    val code: Int,
    private val description: String
) : IllegalStateException()
