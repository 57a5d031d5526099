/*
 * Queries the purchases the store account holds now. GetEntitlementsImpl forwards to
 * Payments.getEntitlements and keeps store errors unchanged.
 */
package ai.prinolix.retake.android.usecases.payment

import ai.prinolix.payment.Payments
import ai.prinolix.payment.models.PaymentError
import ai.prinolix.payment.models.Transaction
import com.github.michaelbull.result.Result

/** The purchases the store account holds now. */
interface GetEntitlements : suspend () -> Result<List<Transaction>, PaymentError>

class GetEntitlementsImpl(private val payments: Payments) : GetEntitlements {
    override suspend fun invoke() = payments.getEntitlements()
}
