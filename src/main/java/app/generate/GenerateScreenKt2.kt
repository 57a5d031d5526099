/*
 * Rebuilds generation screen state while keeping its concrete phase, and supplies the scaffold
 * settings for that screen. applyChanges copies any GenerationData subtype with chosen fields
 * replaced and returns the same subtype, so a field update never moves the screen from, say,
 * Generating to Editing. GenerateScaffoldState is read inside composition and yields a top bar
 * that is shown and a floating action button that is hidden.
 */
package app.generate

import androidx.compose.runtime.Composable
import app.entities.Collection2
import app.entities.Prompt
import generate.GenerationState
import generate.models.CustomPrompts
import kotlinx.collections.immutable.ImmutableList
import generate.models.GenerateType
import generate.models.Modes
import generate.models.StyleWithGeneration
import scaffold.DefaultFabState
import scaffold.DefaultTopBarState
import scaffold.RetakeScaffoldState

/**
 * Every parameter defaults to the receiver's own value, so callers name only the fields that
 * change; for example applyChanges(gender = g) on an Error returns an Error with the same error
 * and data, only gender replaced. Note that the parameter generationModeList is written to the
 * modesList property, not to a property of the same name.
 */
fun GenerationState.GenerationData.applyChanges(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection2 = this.collection,
    selectedMode: Modes = this.selectedMode,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
    categoriesMap: Map<Modes, List<StyleWithGeneration>> = this.categoriesMap,
    generateType: GenerateType = this.generateType,
    generationModeList: ImmutableList<Modes> = this.modesList,
    customPrompts: ImmutableList<CustomPrompts> = this.customPrompts,
): GenerationState.GenerationData {
    // The when is an expression without an else branch, so the compiler demands one branch per
    // subtype, and a new GenerationData subtype fails to compile until it gets a branch here. Each
    // branch calls that subtype's own copy, so properties not passed in, such as discardType on
    // DiscardDialog and error on Error, keep their current values.
    return when (this) {
        is GenerationState.DiscardDialog -> copy(
            templates = templates,
            selectedImagePath = selectedImagePath,
            gender = gender,
            collection = collection,
            selectedTemplate = selectedTemplate,
            selectedMode = selectedMode,
            categoriesMap = categoriesMap,
            modesList = generationModeList,
            generateType = generateType,
            customPrompts = customPrompts
        )

        is GenerationState.Editing -> copy(
            templates = templates,
            selectedImagePath = selectedImagePath,
            gender = gender,
            collection = collection,
            selectedTemplate = selectedTemplate,
            selectedMode = selectedMode,
            categoriesMap = categoriesMap,
            modesList = generationModeList,
            generateType = generateType,
            customPrompts = customPrompts
        )

        is GenerationState.Error -> copy(
            templates = templates,
            selectedImagePath = selectedImagePath,
            gender = gender,
            collection = collection,
            selectedTemplate = selectedTemplate,
            selectedMode = selectedMode,
            categoriesMap = categoriesMap,
            modesList = generationModeList,
            generateType = generateType,
            customPrompts = customPrompts
        )

        is GenerationState.Generated -> copy(
            templates = templates,
            selectedImagePath = selectedImagePath,
            gender = gender,
            collection = collection,
            selectedTemplate = selectedTemplate,
            selectedMode = selectedMode,
            categoriesMap = categoriesMap,
            modesList = generationModeList,
            generateType = generateType,
            customPrompts = customPrompts
        )

        is GenerationState.Generating -> copy(
            templates = templates,
            selectedImagePath = selectedImagePath,
            gender = gender,
            collection = collection,
            selectedTemplate = selectedTemplate,
            selectedMode = selectedMode,
            categoriesMap = categoriesMap,
            modesList = generationModeList,
            generateType = generateType,
            customPrompts = customPrompts
        )

        is GenerationState.Regenerating -> copy(
            templates = templates,
            selectedImagePath = selectedImagePath,
            gender = gender,
            collection = collection,
            selectedTemplate = selectedTemplate,
            selectedMode = selectedMode,
            categoriesMap = categoriesMap,
            modesList = generationModeList,
            generateType = generateType,
            customPrompts = customPrompts
        )
    }
}

val GenerateScaffoldState: RetakeScaffoldState
    @Composable
    get() {
        return RetakeScaffoldState(
            topBarState = DefaultTopBarState.show,
            fabState = DefaultFabState.hide
        )
    }
