package app.generate

import app.aimodels.CategorizedWardrobeLoader
import app.aimodels.CharacterLoader
import app.aimodels.HeadshotCategoriesLoader
import app.aimodels.JsonAssetLoader
import app.aimodels.PhotosLoader
import app.aimodels.base.AiPhotosQuery
import app.collection.CollectionCreator
import app.collection.CollectionSource
import app.collection.LiveCollectionSource
import app.db.queries.AppDatabase
import app.entities.Collection2
import app.filters.DefaultFilterItemProvider
import app.filters.FilterItemProvider
import app.usecases.CategoriesQuery
import app.usecases.CharactersDataQuery
import app.usecases.FiltersQuery
import app.usecases.WardrobeQuery
import app.uuid.Uuid
import app.uuid.randomUuid
import kotlinx.coroutines.flow.map
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The Generate screen's view model, with the collection of a generation session: a new empty
 * collection, and the collection as the generated images are saved into it; the templates of each
 * generation type (remote config, then bundled assets).
 */
val generateModule: Module = module {
    factoryOf(::HeadshotCategoriesLoader) bind CategoriesQuery::class
    factoryOf(::CategorizedWardrobeLoader) bind WardrobeQuery::class
    factoryOf(::JsonAssetLoader) bind FiltersQuery::class
    factoryOf(::PhotosLoader) bind CharactersDataQuery::class
    factoryOf(::CharacterLoader) bind AiPhotosQuery::class
    factoryOf(::DefaultFilterItemProvider) bind FilterItemProvider::class
    factory { get<AppDatabase>().collectionCreator() }
    factory { get<CollectionSource>().liveCollection() }
    viewModelOf(::GenerateViewModel)
}

/** Each call stores a new empty collection, so the generated images can be saved into it. */
internal fun AppDatabase.collectionCreator() = CollectionCreator {
    Collection2(Uuid.randomUuid(), emptyList()).also { collectionQueries.insert(it.id.value) }
}

/** The collection with the images saved into it so far, again on every change. */
internal fun CollectionSource.liveCollection() = LiveCollectionSource { collection ->
    observeImages(collection).map { collection.copy(images = it) }
}
