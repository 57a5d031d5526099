/*
 * Derives generation screen states and looks up templates for that screen. The copyAs functions
 * each take the receiver's data, let callers override any field, and return one specific phase
 * (DiscardDialog, Editing, Error, Generated, Generating or Regenerating), which is how the screen
 * moves between phases, whereas applyChanges keeps the phase. The values a phase alone needs,
 * discardType and error, have no default, and neither does selectedTemplate in copyAsReady.
 * buildItemMap indexes styles to their categories, and findPairById and findTemplateByIds pick a
 * mode's templates and a selection from categoriesMap, falling back to the first template of any
 * mode.
 */
package app.generate

import app.detection.toDetectionList
import app.entities.Category
import app.entities.Collection2
import app.entities.Style
import app.entities.Prompt
import generate.GenerationState
import generate.models.CustomPrompts
import kotlinx.collections.immutable.ImmutableList
import errors.mapping.GenerationState as ErrorGenerationState
import generate.models.DiscardType
import generate.models.GenerateType
import generate.models.Modes
import generate.models.StyleWithGeneration
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Inverts the category list: each style from a category's toDetectionList() becomes a key pointing
 * back to that category. Because put replaces an existing key, a style found in two categories
 * maps to the later one in list order; an empty list gives an empty map.
 */
fun buildItemMap(list: List<Category>): Map<Style, Category> {
    return buildMap {
        list.forEach { category ->
            category.toDetectionList().forEach { style ->
                put(style, category)
            }
        }
    }
}

/**
 * Moves to the discard dialog phase; discardType is required because, of the copyAs targets, only
 * DiscardDialog takes it, and every other field defaults to the receiver's value whatever phase
 * the receiver is in.
 */
fun GenerationState.GenerationData.copyAsIdle(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection2 = this.collection,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
    discardType: DiscardType,
    selectedMode: Modes = this.selectedMode,
    categoriesMap: Map<Modes, List<StyleWithGeneration>> = this.categoriesMap,
    modesList: ImmutableList<Modes> = this.modesList,
    generateType: GenerateType = this.generateType,
    customPrompts: ImmutableList<CustomPrompts> = this.customPrompts,

): GenerationState.DiscardDialog {
    return GenerationState.DiscardDialog(
        templates = templates,
        selectedImagePath = selectedImagePath,
        gender = gender,
        collection = collection,
        selectedTemplate = selectedTemplate,
        discardType = discardType,
        selectedMode = selectedMode,
        categoriesMap = categoriesMap,
        modesList = modesList,
        generateType = generateType,
        customPrompts = customPrompts
    )
}

/**
 * Builds an Editing state from this state's data. selectedTemplate has no default, so the caller
 * always decides which template stays selected.
 */
fun GenerationState.GenerationData.copyAsReady(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection2 = this.collection,
    selectedTemplate: StyleWithGeneration,
    selectedMode: Modes = this.selectedMode,
    categoriesMap: Map<Modes, List<StyleWithGeneration>> = this.categoriesMap,
    modesList: ImmutableList<Modes> = this.modesList,
    generateType: GenerateType = this.generateType,
    customPrompts: ImmutableList<CustomPrompts> = this.customPrompts,
): GenerationState.Editing {
    return GenerationState.Editing(
        templates = templates,
        selectedImagePath = selectedImagePath,
        gender = gender,
        collection = collection,
        selectedTemplate = selectedTemplate,
        selectedMode = selectedMode,
        categoriesMap = categoriesMap,
        modesList = modesList,
        generateType = generateType,
        customPrompts = customPrompts,
    )
}

/**
 * Moves to the Error phase carrying the given error; it can be called from any phase, and the
 * selected template, mode and image path are kept unless overridden.
 */
fun GenerationState.GenerationData.copyAsError(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection2 = this.collection,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
    error: ErrorGenerationState,
    selectedMode: Modes = this.selectedMode,
    categoriesMap: Map<Modes, List<StyleWithGeneration>> = this.categoriesMap,
    modesList: ImmutableList<Modes> = this.modesList,
    generateType: GenerateType = this.generateType,
    customPrompts: ImmutableList<CustomPrompts> = this.customPrompts,
): GenerationState.Error {
    return GenerationState.Error(
        templates = templates,
        selectedImagePath = selectedImagePath,
        gender = gender,
        collection = collection,
        selectedTemplate = selectedTemplate,
        error = error,
        selectedMode = selectedMode,
        categoriesMap = categoriesMap,
        modesList = modesList,
        generateType = generateType,
        customPrompts = customPrompts
    )
}
/**
 * Returns the Generated phase with the same ten fields; unlike copyAsIdle and copyAsError it needs
 * no argument, so copyAsSuccess() alone switches phase.
 */
fun GenerationState.GenerationData.copyAsSuccess(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection2 = this.collection,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
    selectedMode: Modes = this.selectedMode,
    categoriesMap: Map<Modes, List<StyleWithGeneration>> = this.categoriesMap,
    modesList: ImmutableList<Modes> = this.modesList,
    generateType: GenerateType = this.generateType,
    customPrompts: ImmutableList<CustomPrompts> = this.customPrompts,
): GenerationState.Generated {
    return GenerationState.Generated(
        templates = templates,
        selectedImagePath = selectedImagePath,
        gender = gender,
        collection = collection,
        selectedTemplate = selectedTemplate,
        selectedMode = selectedMode,
        categoriesMap = categoriesMap,
        modesList = modesList,
        generateType = generateType,
        customPrompts = customPrompts
    )

}
/**
 * Returns the Generating phase; like copyAsSuccess it needs no argument, so copyAsLoading() keeps
 * every field and only changes the phase.
 */
fun GenerationState.GenerationData.copyAsLoading(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection2 = this.collection,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
    selectedMode: Modes = this.selectedMode,
    categoriesMap: Map<Modes, List<StyleWithGeneration>> = this.categoriesMap,
    modesList: ImmutableList<Modes> = this.modesList,
    generateType: GenerateType = this.generateType,
    customPrompts: ImmutableList<CustomPrompts> = this.customPrompts,
): GenerationState.Generating {
    return GenerationState.Generating(
        templates = templates,
        selectedImagePath = selectedImagePath,
        gender = gender,
        collection = collection,
        selectedTemplate = selectedTemplate,
        selectedMode = selectedMode,
        categoriesMap = categoriesMap,
        modesList = modesList,
        generateType = generateType,
        customPrompts = customPrompts

    )

}
/**
 * Returns the Regenerating phase, a subtype separate from Generating, so a when over the state can
 * treat it differently from Generating while the data stay the same.
 */
fun GenerationState.GenerationData.copyAsRegenerating(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection2 = this.collection,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
    selectedMode: Modes = this.selectedMode,
    categoriesMap: Map<Modes, List<StyleWithGeneration>> = this.categoriesMap,
    modesList: ImmutableList<Modes> = this.modesList,
    generateType: GenerateType = this.generateType,
    customPrompts: ImmutableList<CustomPrompts> = this.customPrompts,
):GenerationState.Regenerating {
    return GenerationState.Regenerating(
        templates = templates,
        selectedImagePath = selectedImagePath,
        gender = gender,
        collection = collection,
        selectedTemplate = selectedTemplate,
        selectedMode = selectedMode,
        categoriesMap = categoriesMap,
        modesList = modesList,
        generateType = generateType,
        customPrompts = customPrompts
    )

}

/**
 * Returns the templates of the mode whose id equals id, paired with the template to select.
 * Example: with modes 1 -> [] and 2 -> [a, b], id 1 gives ([], a) and id 2 gives ([a, b], a); if
 * no mode holds any template, the second value is null.
 */
fun findPairById(
    categoriesMap: Map<Modes, List<StyleWithGeneration>>,
    id: Int
): Pair<ImmutableList<StyleWithGeneration>, StyleWithGeneration?> {
    // first throws NoSuchElementException when no mode has this id, so callers must pass an id
    // present in categoriesMap; if several modes share the id, the first in the map's iteration
    // order wins.
    val key = categoriesMap.keys.first { it.id == id }
    // Without templates for the mode, the first template of any mode is used
    return (categoriesMap[key]?.toImmutableList() ?: persistentListOf()) to
        (categoriesMap[key]?.firstOrNull() ?: categoriesMap.values.flatten().firstOrNull())
}

/**
 * Looks up a template by its style id inside one mode.
 */
fun findTemplateByIds(
    categoriesMap: Map<Modes, List<StyleWithGeneration>>,
    modeId: Int,
    templateId: Int
): StyleWithGeneration? {
    // As in findPairById, a modeId missing from the keys throws NoSuchElementException rather than
    // returning null. A null result only comes from a map with no templates at all, and a fallback
    // from another mode looks like a match. Example: mode 2 -> [id 5, id 7] with templateId 9
    // returns the first template of the first mode in iteration order, so a caller needing the
    // exact template must compare style.id.
    val key = categoriesMap.keys.first { it.id == modeId }
    // When the mode maps to null or its list has no template with this id, the first template of
    // any mode is used.
    return categoriesMap[key]?.firstOrNull { it.style.id == templateId }
        ?: categoriesMap.values.flatten().firstOrNull()
}
