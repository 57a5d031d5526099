/*
 * Chooses, by GenerateType, which of six injected queries to run, and returns that query's list of
 * Category items unchanged. Callers get one suspend entry point whatever the generation mode is.
 */
package app.filters

import app.aimodels.base.AiPhotosQuery
import app.entities.Category
import app.usecases.CategoriesQuery
import app.usecases.CharactersDataQuery
import app.usecases.FiltersQuery
import app.usecases.WardrobeQuery
import enhancement.AiEnhancementsQuery
import generate.models.GenerateType

class DefaultFilterItemProvider(
    private val getCategories: CategoriesQuery,
    private val getWardrobe: WardrobeQuery,
    private val getFilters: FiltersQuery,
    private val getCharactersData: CharactersDataQuery,
    private val getAiPhotos: AiPhotosQuery,
    private val getAiEnhancements: AiEnhancementsQuery,
) : FilterItemProvider {
    override suspend fun loadFilterItems(type: GenerateType): List<Category> {
        // Headshot and any type not named below both use the categories query.
        val data = when (type) {
            GenerateType.Headshot -> getCategories()
            GenerateType.Wardrobe -> getWardrobe()
            // Only the filters query takes an argument, a fixed key string; every other branch
            // calls its query with none.
            GenerateType.Filter -> getFilters("ai_filters_new")
            GenerateType.AiCharacter -> getCharactersData()
            GenerateType.AiPhotos -> getAiPhotos()
            GenerateType.AiEnhance -> getAiEnhancements()
            else -> getCategories()
        }
        return data
    }
}
