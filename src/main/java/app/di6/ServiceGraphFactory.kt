package app.di6

import app.filters.DefaultFilterItemProvider
import cache.ComponentCache
import params.ParameterSet
import queries.AiEnhancementsQuery
import queries.AiPhotosQuery
import queries.CategoriesQuery
import queries.CharactersDataQuery
import queries.FiltersQuery
import queries.WardrobeQuery

/**
 * Factory that creates a [DefaultFilterItemProvider] by resolving all six content query
 * dependencies from [ComponentCache].
 */
class ServiceGraphFactory : (ComponentCache, ParameterSet) -> DefaultFilterItemProvider {
    /**
     * Resolves [CategoriesQuery], [WardrobeQuery], [FiltersQuery], [CharactersDataQuery],
     * [AiPhotosQuery] and [AiEnhancementsQuery] from cache, then constructs the composite provider.
     */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): DefaultFilterItemProvider =
        DefaultFilterItemProvider(
            categoriesQuery = components.get(CategoriesQuery::class),
            wardrobeQuery = components.get(WardrobeQuery::class),
            filtersQuery = components.get(FiltersQuery::class),
            charactersDataQuery = components.get(CharactersDataQuery::class),
            aiPhotosQuery = components.get(AiPhotosQuery::class),
            aiEnhancementsQuery = components.get(AiEnhancementsQuery::class),
        )
}
