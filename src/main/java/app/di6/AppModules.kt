/*
 * Sets up Koin dependency injection for the app. Both nested objects are functions from a Koin
 * Module to Unit, so a caller applies them to a module rather than declaring their contents
 * directly. AppModule merges the definitions built by six module factory functions into the given
 * module. AppDefinitions registers the app-wide singletons into it.
 */
package app.di6

import appupdate.AppUpdateController
import app.consent.AdsConsent
import app.consent.AdsConsentImpl
import app.content.BottomNavigationLoader
import app.content.HomeCarouselLoader
import app.content.HomeFeatureMarker
import app.content.HomeFeatureMarkerB
import app.content.HomeFeatureMarkerC
import app.content.KeyedContentLoader
import app.datastore.Prefs
import app.filters.AdsStrategy
import app.filters.DefaultFilterItemProvider
import app.filters.FilterItemProvider
import app.filters.ModesLoader
import app.filters.ModesSource
import app.filters.PrefsAdsStrategy
import app.filters.PromptsLoader
import app.filters.PromptsSource
import app.rating.DismissRateStatus
import app.rating.GenerationMode
import app.rating.RateStatus
import app.rating.RateStatusStore
import app.rating.RatingOnGenerationGetter
import app.rating.RatingOnGenerationSetter
import app.rating.RatingOnGenerationStore
import app.rating.RatingPolicy
import app.rating.RatingPolicyProvider
import app.rating.Template
import app.screens.discount.DiscountConfigRepository
import app.screens.discount.DiscountConfigRepositoryImpl
import app.screens.discount.DiscountConfigsSource
import app.screens.discount.DiscountConfigsSourceImpl
import app.screens.discount.DiscountConfigsUseCaseImpl
import app.screens.discount.GetDiscountConfigsUseCase
import app.screens.discount.UpdateIapVisibilityCount
import app.screens.discount.UpdateIapVisibilityCountImpl
import app.settings.launch.FirstLaunchReader
import app.settings.launch.FirstLaunchStore
import app.settings.launch.FirstLaunchWriter
import app.settings.launch.FirstLaunchWriterStore
import app.share.ImageCache
import app.share.ImageCacheImpl
import app.share.MediaUploader
import app.share.MediaUploaderImpl
import app.update.ForceUpdateRepository
import app.update.ForceUpdateSource
import org.koin.android.ext.koin.androidContext
import modules.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind

object AppModules {
    /**
     * Implementing the function type lets this object be passed wherever a (Module) -> Unit is
     * expected, and called as AppModule(module).
     */
    object AppModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            // includes adds the definitions of each listed module to the receiver. The six factory
            // functions run every time invoke is called.
            module.includes(
                networkModule(),
                coreModule(),
                appModule(),
                databaseModule(),
                analyticsModule(),
                featureModule(),
            )
        }
    }

    // App-wide singletons, each bound to the interface it implements.
    object AppDefinitions : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.apply {
                // androidContext() returns the Context given to Koin at startup, and fails if Koin
                // was started without one. Prefs and AppUpdateController are built with an
                // explicit lambda because they take that Context.
                single { Prefs(androidContext()) }

                // singleOf with a constructor reference resolves every constructor parameter from
                // the Koin graph, so each parameter type must be defined somewhere. bind makes a
                // lookup by ForceUpdateSource return the same instance as a lookup by
                // ForceUpdateRepository.
                singleOf(::ForceUpdateRepository) bind ForceUpdateSource::class

                single { AppUpdateController(androidContext()) }

                singleOf(::MediaUploaderImpl) bind MediaUploader::class

                singleOf(::ImageCacheImpl) bind ImageCache::class

                // Each single is created lazily on its first request and then reused. Definitions
                // may therefore appear in any order here, since dependencies are resolved only
                // when an instance is first built.
                singleOf(::RateStatusStore) bind RateStatus::class

                // Requests for GenerationMode get the DismissRateStatus singleton.
                singleOf(::DismissRateStatus) bind GenerationMode::class

                singleOf(::RatingPolicy) bind RatingPolicyProvider::class

                singleOf(::RatingOnGenerationSetter) bind Template::class

                singleOf(::RatingOnGenerationStore) bind RatingOnGenerationGetter::class

                singleOf(::AdsConsentImpl) bind AdsConsent::class

                singleOf(::DefaultFilterItemProvider) bind FilterItemProvider::class

                singleOf(::FirstLaunchStore) bind FirstLaunchReader::class

                singleOf(::FirstLaunchWriterStore) bind FirstLaunchWriter::class

                // The four discount definitions are resolved independently by type, so any of them
                // that depends on another finds it through the graph and not through their order
                // here.
                singleOf(::DiscountConfigRepositoryImpl) bind DiscountConfigRepository::class

                singleOf(::UpdateIapVisibilityCountImpl) bind UpdateIapVisibilityCount::class

                singleOf(::DiscountConfigsSourceImpl) bind DiscountConfigsSource::class

                singleOf(::DiscountConfigsUseCaseImpl) bind GetDiscountConfigsUseCase::class

                singleOf(::HomeCarouselLoader) bind HomeFeatureMarkerB::class

                singleOf(::KeyedContentLoader) bind HomeFeatureMarkerC::class

                singleOf(::PrefsAdsStrategy) bind AdsStrategy::class

                singleOf(::HomeCarouselLoader) bind HomeFeatureMarkerB::class

                singleOf(::BottomNavigationLoader) bind HomeFeatureMarker::class

                singleOf(::KeyedContentLoader) bind HomeFeatureMarkerC::class

                singleOf(::PrefsAdsStrategy) bind AdsStrategy::class

                // ModesLoader and PromptsLoader are exposed through the ModesSource and
                // PromptsSource types.
                singleOf(::ModesLoader) bind ModesSource::class

                singleOf(::PromptsLoader) bind PromptsSource::class

                singleOf(::PrefsAdsStrategy) bind AdsStrategy::class
            }
        }
    }
}
