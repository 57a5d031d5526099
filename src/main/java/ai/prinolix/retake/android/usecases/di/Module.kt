/*
 * Registers the app's use-case implementations with Koin and binds each one to its interface, so
 * callers ask for the interface and never name the Impl class. factoryOf and singleOf build each
 * object by calling get() for every constructor parameter. Any type a constructor needs must
 * therefore be declared in a loaded module, or resolution fails when that object is requested. The
 * payment and generation-limit use cases are factories, while the preferences-backed ones are
 * singletons. useCaseModule gathers the three groups so that one module is all that startup needs
 * to load.
 */
package ai.prinolix.retake.android.usecases.di

import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.instance
import ai.prinolix.retake.android.di.appDispatcher
import ai.prinolix.retake.android.usecases.default_feature.GetDefaultFeature
import ai.prinolix.retake.android.usecases.default_feature.GetDefaultFeatureImpl
import ai.prinolix.retake.android.usecases.generate.limit.GetGenerationLimits
import ai.prinolix.retake.android.usecases.generate.limit.GetGenerationLimitsImpl
import ai.prinolix.retake.android.usecases.generate.limit.GetGenerationsCount
import ai.prinolix.retake.android.usecases.generate.limit.GetGenerationsCountImpl
import ai.prinolix.retake.android.usecases.generate.limit.GetLastGenDate
import ai.prinolix.retake.android.usecases.generate.limit.GetLastGenDateImpl
import ai.prinolix.retake.android.usecases.generate.limit.IncLimit
import ai.prinolix.retake.android.usecases.generate.limit.IncLimitImpl
import ai.prinolix.retake.android.usecases.generate.limit.ResetLimit
import ai.prinolix.retake.android.usecases.generate.limit.ResetLimitImpl
import ai.prinolix.retake.android.usecases.generate.limit.SetLastGenDate
import ai.prinolix.retake.android.usecases.generate.limit.SetLastGenDateImpl
import ai.prinolix.retake.android.usecases.generate.limit.ValidateLimit
import ai.prinolix.retake.android.usecases.generate.limit.ValidateLimitImpl
import ai.prinolix.retake.android.usecases.instruction.GetInstructionStatus
import ai.prinolix.retake.android.usecases.instruction.GetInstructionStatusImpl
import ai.prinolix.retake.android.usecases.instruction.SaveInstructionStatus
import ai.prinolix.retake.android.usecases.instruction.SaveInstructionStatusImpl
import ai.prinolix.retake.android.usecases.payment.BuyPackage
import ai.prinolix.retake.android.usecases.payment.BuyPackageImpl
import ai.prinolix.retake.android.usecases.payment.CurrentEntitlements
import ai.prinolix.retake.android.usecases.payment.CurrentEntitlementsImpl
import ai.prinolix.retake.android.usecases.payment.GetEntitlements
import ai.prinolix.retake.android.usecases.payment.GetEntitlementsImpl
import ai.prinolix.retake.android.usecases.payment.GetPackages
import ai.prinolix.retake.android.usecases.payment.GetPackagesImpl
import ai.prinolix.retake.android.usecases.payment.GetPremium
import ai.prinolix.retake.android.usecases.payment.GetPremiumImpl
import ai.prinolix.retake.android.usecases.payment.GetPremiumSnapshot
import ai.prinolix.retake.android.usecases.payment.GetPremiumSnapshotImpl
import ai.prinolix.retake.android.usecases.payment.GetYearlyDiscount
import ai.prinolix.retake.android.usecases.payment.GetYearlyDiscountImpl
import ai.prinolix.retake.android.usecases.payment.StoreEntitlements
import ai.prinolix.retake.android.usecases.payment.StoreEntitlementsImpl
import ai.prinolix.retake.android.usecases.rating.GetRateStatus
import ai.prinolix.retake.android.usecases.rating.GetRateStatusImpl
import ai.prinolix.retake.android.usecases.rating.ShowRateDialog
import ai.prinolix.retake.android.usecases.rating.ShowRateDialogImpl
import ai.prinolix.retake.android.usecases.rating.UpdateRateStatus
import ai.prinolix.retake.android.usecases.rating.UpdateRateStatusImpl

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Every binding here but the premium snapshot is a factory, so each injection gets a new instance.
 */
val paymentsModule = module {
    // bind adds the interface as a second lookup type for the same definition, so
    // get<GetEntitlements>() returns a new GetEntitlementsImpl.
    factoryOf(::GetEntitlementsImpl) bind GetEntitlements::class
    factoryOf(::GetPackagesImpl) bind GetPackages::class
    factoryOf(::BuyPackageImpl) bind BuyPackage::class
    factoryOf(::CurrentEntitlementsImpl) bind CurrentEntitlements::class
    factoryOf(::StoreEntitlementsImpl) bind StoreEntitlements::class
    factoryOf(::GetPremiumImpl) bind GetPremium::class
    // Written out because the dispatcher must be looked up by the appDispatcher qualifier, which
    // singleOf cannot pass. One snapshot, made at start, so it has read the premium state before
    // anything asks for it.
    single(createdAtStart = true) { GetPremiumSnapshotImpl(get(), get(qualifier = appDispatcher)) } bind GetPremiumSnapshot::class
    // The discount object is rebuilt on every injection, so nothing it holds in fields carries
    // over between callers.
    factoryOf(::GetYearlyDiscountImpl) bind GetYearlyDiscount::class
}

/**
 * Every definition here is a factory, so two classes that inject IncLimit and ValidateLimit each
 * get their own objects. Any count or date that must persist cannot live in instance fields.
 */
val generateModule = module {
    // Generation and saving themselves run through app.filters.HeadshotGenerator and the app's
    // image saver; their readable twins (GenerateHeadshotImpl, SaveImageImpl) stay out of the build.
    factoryOf(::IncLimitImpl) bind IncLimit::class
    factoryOf(::ValidateLimitImpl) bind ValidateLimit::class
    factoryOf(::GetGenerationLimitsImpl) bind GetGenerationLimits::class
    // Swapping one of these to singleOf would make its instance shared across the whole Koin
    // application instead of per injection.
    factoryOf(::GetGenerationsCountImpl) bind GetGenerationsCount::class
    factoryOf(::GetLastGenDateImpl) bind GetLastGenDate::class
    factoryOf(::ResetLimitImpl) bind ResetLimit::class
    factoryOf(::SetLastGenDateImpl) bind SetLastGenDate::class
}

/**
 * Singletons here are built lazily on first request and then reused for the life of the Koin
 * application.
 */
val preferencesModule = module {
    // androidContext() only works if the Koin start-up call supplied an Android context, otherwise
    // this definition fails when first resolved. The store is registered under its own type with
    // no interface binding, so constructors that declare a Preferences parameter receive this one
    // shared instance.
    single { Preferences.instance(androidContext(), "ReshotPref") }
    singleOf(::GetInstructionStatusImpl) bind GetInstructionStatus::class
    singleOf(::SaveInstructionStatusImpl) bind SaveInstructionStatus::class
    singleOf(::GetRateStatusImpl) bind GetRateStatus::class
    singleOf(::UpdateRateStatusImpl) bind UpdateRateStatus::class
    // Like its neighbours, a single instance serves every caller, so any state it keeps in fields
    // is seen app-wide.
    singleOf(::ShowRateDialogImpl) bind ShowRateDialog::class
    singleOf(::GetDefaultFeatureImpl) bind GetDefaultFeature::class
}

/**
 * Loading only this module brings in all three groups. Loading a group again alongside it would
 * declare the same definitions twice.
 */
val useCaseModule = module {
    includes(
        paymentsModule,
        generateModule,
        preferencesModule
    )
}
