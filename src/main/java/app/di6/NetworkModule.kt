/*
 * Registers Koin factories for billing, entitlement and premium-status classes, each bound to the
 * interface that callers request. The first three share a billing store and the next two share a
 * Prefs instance, all resolved at lookup time. Later entries build on earlier bindings, with
 * EntitlementsSource feeding both the premium flow and the snapshot store.
 */
package app.di6

import app.di3.AppModule
import app.entitlements.BuyPackage
import app.entitlements.EntitlementsProvider
import app.entitlements.EntitlementsSaver
import app.entitlements.EntitlementsSource
import app.entitlements.GetEntitlements
import app.entitlements.GetPackages
import app.entitlements.GetYearlyDiscount
import app.entitlements.PremiumAwareImageSaver
import app.entitlements.PremiumFlowProvider
import app.entitlements.PremiumFlowUseCase
import app.entitlements.PremiumSnapshotSource
import app.entitlements.PremiumSnapshotStore
import app.entitlements.ProductDetailsLoader
import app.entitlements.ProductsLoader
import app.entitlements.Purchaser
import app.entitlements.SaveEntitlementsUseCase
import app.entitlements.SaveImageUseCase
import org.koin.dsl.bind
import org.koin.dsl.module

object NetworkModule {

	val definitions = module {
		factory {
			ProductsLoader(
				billingStore = get(),
			)
		} bind GetEntitlements::class

		factory {
			ProductDetailsLoader(
				billingStore = get(),
			)
		} bind GetPackages::class

		factory {
			Purchaser(
				billingStore = get(),
			)
		} bind BuyPackage::class

		factory {
			EntitlementsProvider(
				prefs = get(),
			)
		} bind EntitlementsSource::class

		factory {
			EntitlementsSaver(
				prefs = get(),
			)
		} bind SaveEntitlementsUseCase::class

		factory {
			PremiumFlowProvider(
				entitlementsSource = get(),
			)
		} bind PremiumFlowUseCase::class

		// Wraps the resolved imageSaver with a premium snapshot, which is itself resolved through
		// the PremiumSnapshotSource binding.
		factory {
			PremiumAwareImageSaver(
				imageSaver = get(),
				premiumSnapshot = get(),
			)
		} bind SaveImageUseCase::class

		// The dispatcher is looked up by the AppModule.appDispatcher qualifier, so an unqualified
		// dispatcher binding would not be used here.
		factory {
			PremiumSnapshotStore(
				entitlementsSource = get(),
				dispatcher = get(AppModule.appDispatcher),
			)
		} bind PremiumSnapshotSource::class

		factory {
			app.entitlements.YearlyDiscountReader(
				prefs = get(),
			)
		} bind GetYearlyDiscount::class

		factory {
			app.entitlements.PremiumSnapshotStore(
				entitlementsSource = get(),
				dispatcher = get(AppModule.appDispatcher),
			)
		} bind PremiumSnapshotSource::class
	}
}
