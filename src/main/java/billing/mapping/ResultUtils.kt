/*
 * Helpers for billing outcomes: merge appends two successful lists, receiver first, and otherwise
 * fails, reporting the receiver's error before the other's.
 */
package billing.mapping

import com.android.billingclient.api.BillingResult
import outcome.Failure
import outcome.Outcome
import outcome.Success
import payment.error.PaymentError

/**
 * Utilitario para mapping de resultados
 */
fun <T> Outcome<List<T>, PaymentError>.merge(other: Outcome<List<T>, PaymentError>): Outcome<List<T>, PaymentError> = when (this) {
    is Success -> when (other) {
        is Success -> Success(this.value + other.value)
        is Failure -> Failure(other.error)
    }
    is Failure -> Failure(this.error)
}

/**
 * Always yields a Failure whatever the response code, carrying the code and debug message.
 */
fun BillingResult.toErrorResult(): Failure<PaymentError> {
    val errorHolder = PaymentError(responseCode, debugMessage)
    return Failure(errorHolder)
}
