package ai.prinolix.retake.android.usecases.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/** Premium, read at once without waiting. */
interface GetPremiumSnapshot : () -> Boolean

/** Follows GetPremium from construction on; reads false until the stored entitlements are read. */
class GetPremiumSnapshotImpl(getPremium: GetPremium, dispatcher: CoroutineDispatcher) : GetPremiumSnapshot {
    private val premium = getPremium().stateIn(CoroutineScope(SupervisorJob() + dispatcher), SharingStarted.Eagerly, false)

    override fun invoke() = premium.value
}
