/*
 * Registers the app's one Prefs and binds the launch, counter, rating, generation-limit and update
 * classes to the interfaces their users ask for. The stores are singletons, so every caller shares
 * one instance of each. The generation-limit use cases are factories, built anew on each request.
 * Koin fills each constructor's parameters from this and the other loaded modules.
 */
package app.prefs

import ai.prinolix.retake.android.usecases.rating.RatingConstants
import app.datastore.Prefs
import app.datastore.createDataStore
import app.generation.CanGenerate
import app.generation.CanGenerateUseCase
import app.generation.GetGenerationLimits
import app.generation.GetGenerationsCount
import app.generation.GetLastGenDate
import app.generation.IncrementGenerationsCount
import app.generation.PrefsGenerationIncrement
import app.generation.PrefsGenerationLimits
import app.generation.PrefsGenerationsCount
import app.generation.PrefsLastGenDate
import app.generation.PrefsResetLimit
import app.generation.PrefsSetLastGenDate
import app.generation.ResetLimit
import app.generation.SetLastGenDate
import app.rating.DismissRateStatus
import app.rating.RateStatusDismisser
import app.rating.RateStatusGetter
import app.rating.RateStatusStore
import app.rating.RatingOnGenerationGetter
import app.rating.RatingOnGenerationSetter
import app.rating.RatingOnGenerationStore
import app.rating.RatingOnGenerationUpdater
import app.rating.RatingPolicy
import app.rating.RatingPolicyChecker
import app.settings.launch.FirstLaunchReader
import app.settings.launch.FirstLaunchStore
import app.settings.launch.FirstLaunchWriter
import app.settings.launch.FirstLaunchWriterStore
import app.settings.launch.GenerationCounter
import app.settings.launch.GenerationCounterStore
import app.settings.launch.ImageImportCounter
import app.settings.launch.ImageImportCounterStore
import app.update.ForceUpdateRepository
import app.update.ForceUpdateVersionSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The local prefs (one DataStore file, shared with ai.prinolix.persistence.Preferences of the same
 * name) and the stores over them. Remote-config reads take ImmutablePrefs from configModule().
 */
val prefsModule = module {
    // single keeps one DataStore-backed Prefs for the app, so every class that resolves Prefs gets
    // the same object. The file name comes from RatingConstants.RESHOT_PREF.
    single<Prefs> { Prefs.createDataStore(androidContext(), RatingConstants.RESHOT_PREF) }

    // singleOf builds the class from its constructor, resolving each parameter with get(). bind
    // also registers it under the interface, so it can be asked for by either type.
    singleOf(::FirstLaunchStore) bind FirstLaunchReader::class
    singleOf(::FirstLaunchWriterStore) bind FirstLaunchWriter::class
    singleOf(::GenerationCounterStore) bind GenerationCounter::class
    singleOf(::ImageImportCounterStore) bind ImageImportCounter::class

    // The rating classes are singletons as well, so readers and writers of the rating state
    // resolve the same instances.
    singleOf(::RateStatusStore) bind RateStatusGetter::class
    singleOf(::DismissRateStatus) bind RateStatusDismisser::class
    singleOf(::RatingOnGenerationStore) bind RatingOnGenerationGetter::class
    singleOf(::RatingOnGenerationSetter) bind RatingOnGenerationUpdater::class
    singleOf(::RatingPolicy) bind RatingPolicyChecker::class

    // factoryOf makes a new instance on every resolution. Separate injections share nothing except
    // what their own dependencies share.
    factoryOf(::PrefsGenerationIncrement) bind IncrementGenerationsCount::class
    factoryOf(::CanGenerateUseCase) bind CanGenerate::class
    factoryOf(::PrefsGenerationLimits) bind GetGenerationLimits::class
    factoryOf(::PrefsGenerationsCount) bind GetGenerationsCount::class
    factoryOf(::PrefsLastGenDate) bind GetLastGenDate::class
    factoryOf(::PrefsResetLimit) bind ResetLimit::class
    factoryOf(::PrefsSetLastGenDate) bind SetLastGenDate::class

    // ForceUpdateRepository is one shared instance, resolved through ForceUpdateVersionSource.
    singleOf(::ForceUpdateRepository) bind ForceUpdateVersionSource::class
}
