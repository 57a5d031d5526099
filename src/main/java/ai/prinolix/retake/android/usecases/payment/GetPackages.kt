/*
 * Fetches store products for a list of identifiers. GetPackagesImpl forwards to
 * Payments.getProducts, whose results are the only products that Payments.purchase accepts.
 */
package ai.prinolix.retake.android.usecases.payment

import ai.prinolix.payment.Payments
import ai.prinolix.payment.models.PaymentError
import ai.prinolix.payment.models.Product
import ai.prinolix.payment.models.ProductIdentifier
import com.github.michaelbull.result.Result

/** The store's products for the given identifiers. */
interface GetPackages : suspend (List<ProductIdentifier>) -> Result<List<Product>, PaymentError>

class GetPackagesImpl(private val payments: Payments) : GetPackages {
    override suspend fun invoke(identifiers: List<ProductIdentifier>) = payments.getProducts(identifiers)
}
