/*
 * Maps the entitlements flow to a premium Boolean flow, emitting isActive() of each decoded list,
 * or of the null that valueOrNull gives for a failure.
 */
package app.entitlements

import app.models2.AppTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import outcome.Outcome
import outcome.valueOrNull

class PremiumFlowProvider(
    private val currentEntitlements : EntitlementsSource
) : PremiumFlowUseCase {
    /**
     * Each call builds a new flow over a fresh entitlements flow, so collectors share no state.
     */
    override operator fun invoke(): Flow<Boolean> = PremiumFlow(currentEntitlements())
    private class PremiumFlow(private val source: Flow<Outcome<List<AppTransaction>, Throwable>>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { result ->
                collector.emit(result.valueOrNull().isActive())
            }
        }
    }
}
