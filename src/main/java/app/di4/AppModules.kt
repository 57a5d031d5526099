/*
 * Declares a Koin module that registers the app's loaders, use cases and adapters, one definition
 * per implementation. Each definition builds its object by resolving constructor arguments from
 * the container by type. It registers the object under both its concrete class and the domain
 * interface named in bind, so consumers asking for either get the same shared object. Definitions
 * are created lazily on first request, so their order in the block does not matter.
 */
package app.di4

import aimodels.CategoriesLoader
import app.aimodels.CategorizedWardrobeLoader
import app.aimodels.CharacterLoader
import app.aimodels.CollectionObserver
import app.aimodels.DefaultSettingsLoader
import app.aimodels.EffectsLorasLoader
import app.aimodels.EnhanceLoader
import app.aimodels.EnhancementsLoader
import app.aimodels.ImageServiceAdapter
import app.aimodels.JsonAssetLoader
import app.aimodels.ManipulatedLookupUseCase
import app.aimodels.ManipulatedQueryUseCase
import app.aimodels.ManipulatedRepoUseCase
import app.aimodels.NonEmptyGroupsLoader
import app.aimodels.PhotosLoader
import app.aimodels.SaveImageUseCase
import domain.AiEnhancementsQuery
import domain.AiPhotosQuery
import domain.CategoriesQuery
import domain.CharactersDataQuery
import domain.CollectionObserverQuery
import domain.DefaultSettingsApi
import domain.EffectsLorasQuery
import domain.EnhanceQuery
import domain.FiltersQuery
import domain.ImageServiceAdapterApi
import domain.ManipulatedLookupApi
import domain.ManipulatedQueryApi
import domain.ManipulatedRepoApi
import domain.NonEmptyGroupsQuery
import domain.SaveImageApi
import domain.WardrobeQuery
import org.koin.dsl.bind
import org.koin.dsl.module

// Each implementation is a singleton, also bound to its interface.
val aiModelsModule = module {
    // Each get() resolves one constructor parameter by its expected type, and the number of get()
    // calls must match the constructor's parameters. If a type has no definition in the loaded
    // modules, resolution throws when this singleton is first requested, not when the module is
    // declared.
    single<JsonAssetLoader> {
        JsonAssetLoader(get(), get(), get())
    } bind FiltersQuery::class

    single<CategoriesLoader> {
        CategoriesLoader(get(), get(), get())
    } bind CategoriesQuery::class

    single<CategorizedWardrobeLoader> {
        CategorizedWardrobeLoader(get(), get(), get())
    } bind WardrobeQuery::class

    // Injecting either ManipulatedQueryApi or ManipulatedQueryUseCase yields the single instance
    // created here, so any state it holds is shared by both kinds of consumer.
    single<ManipulatedQueryUseCase> {
        ManipulatedQueryUseCase(get(), get())
    } bind ManipulatedQueryApi::class

    single<ManipulatedLookupUseCase> {
        ManipulatedLookupUseCase(get(), get())
    } bind ManipulatedLookupApi::class

    single<DefaultSettingsLoader> {
        DefaultSettingsLoader(get())
    } bind DefaultSettingsApi::class

    single<CharacterLoader> {
        CharacterLoader(get(), get(), get())
    } bind CharactersDataQuery::class

    single<NonEmptyGroupsLoader> {
        NonEmptyGroupsLoader(get())
    } bind NonEmptyGroupsQuery::class

    single<CollectionObserver> {
        CollectionObserver(get())
    } bind CollectionObserverQuery::class

    single<ManipulatedRepoUseCase> {
        ManipulatedRepoUseCase(get(), get())
    } bind ManipulatedRepoApi::class

    single<ImageServiceAdapter> {
        ImageServiceAdapter(get())
    } bind ImageServiceAdapterApi::class

    single<SaveImageUseCase> {
        SaveImageUseCase(get())
    } bind SaveImageApi::class

    // This definition resolves only one dependency, so adding a constructor parameter to
    // EnhanceLoader also needs another get() here.
    single<EnhanceLoader> {
        EnhanceLoader(get())
    } bind EnhanceQuery::class

    single<PhotosLoader> {
        PhotosLoader(get(), get(), get())
    } bind AiPhotosQuery::class

    single<EffectsLorasLoader> {
        EffectsLorasLoader(get(), get(), get())
    } bind EffectsLorasQuery::class

    // A request for AiEnhancementsQuery resolves through this secondary binding to the same
    // EnhancementsLoader instance, not a new object per injection.
    single<EnhancementsLoader> {
        EnhancementsLoader(get(), get(), get())
    } bind AiEnhancementsQuery::class
}
