package ai.prinolix.retake.android.usecases.payment

import com.github.michaelbull.result.get
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Premium, as it changes. */
interface GetPremium : () -> Flow<Boolean>

/** Any stored entitlement makes the user premium; nothing stored means free. */
class GetPremiumImpl(private val currentEntitlements: CurrentEntitlements) : GetPremium {
    override fun invoke() = currentEntitlements().map { !it.get().isNullOrEmpty() }
}
