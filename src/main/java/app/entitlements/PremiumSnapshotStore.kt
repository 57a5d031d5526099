/*
 * Keeps the latest premium status in a StateFlow, so callers can read it without suspending; the
 * status is derived the same way as in PremiumFlowProvider.
 */
package app.entitlements

import app.models2.AppTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import outcome.Outcome
import outcome.valueOrNull

class PremiumSnapshotStore(
    currentEntitlements: EntitlementsSource,
    scope: CoroutineScope,
) : PremiumSnapshotSource {
    /**
     * Eagerly starts collecting in scope at construction and keeps collecting while the scope is
     * active; until the first emission arrives, the value is false.
     */
    private val premiumState = PremiumStateFlow(currentEntitlements())
        .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * Returns the most recent value only and never waits for a fresh read.
     */
    override operator fun invoke(): Boolean = premiumState.value

    private class PremiumStateFlow(
        private val source: Flow<Outcome<List<AppTransaction>, Throwable>>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { result ->
                collector.emit(result.valueOrNull().isActive())
            }
        }
    }
}
