package app.entitlements

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Premium state from the stored entitlements (local Prefs) and the yearly discount (remote
 * ImmutablePrefs). The snapshot is one for the app, made at start, so it has read the stored
 * entitlements before anything asks it.
 */
val premiumModule = module {
    factory { EntitlementsProvider(get()) } bind EntitlementsSource::class
    factory { EntitlementsSaver(get()) } bind SaveEntitlementsUseCase::class
    factory { YearlyDiscountReader(get()) } bind GetYearlyDiscount::class
    factory { PremiumFlowProvider(get()) } bind PremiumFlowUseCase::class
    single(createdAtStart = true) {
        PremiumSnapshotStore(get(), CoroutineScope(SupervisorJob() + Dispatchers.Default))
    } bind PremiumSnapshotSource::class
}
