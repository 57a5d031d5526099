package app.filters

import app.queries.AiEnhancementsQuery
import app.queries.AiPhotosQuery
import app.queries.CategoriesQuery
import app.queries.CharactersDataQuery
import app.queries.FiltersQuery
import app.queries.WardrobeQuery
import app.templates.TemplateListHelper
import generate.models.GenerateType

class DefaultFilterItemProvider(
    private val getCategories: CategoriesQuery,
    private val getWardrobe: WardrobeQuery,
    private val getFilters: FiltersQuery,
    private val getCharactersData: CharactersDataQuery,
    private val getAiPhotos: AiPhotosQuery,
    private val getAiEnhancements: AiEnhancementsQuery,
) : FilterItemProvider {
    override suspend fun loadFilterItems(type: GenerateType): List<Any> {
        // Types not listed fall through to the categories query, giving the same data as Headshot.
        val data = when (type) {
            GenerateType.Headshot -> getCategories()
            GenerateType.Wardrobe -> getWardrobe()
            // Filter is the only type whose query takes an argument.
            GenerateType.Filter -> getFilters("ai_filters_new")
            GenerateType.AiCharacter -> getCharactersData()
            GenerateType.AiPhotos -> getAiPhotos()
            GenerateType.AiEnhance -> getAiEnhancements()
            else -> getCategories()
        }
        // Every branch passes its result through the same TemplateListHelper conversion, so
        // callers get untyped items whatever the type.
        return TemplateListHelper.toItems(data)
    }
}
