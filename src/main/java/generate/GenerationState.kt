/*
 * Models the states of a style-based generation flow as one closed set, so a `when` over
 * GenerationState can cover every case. Initialization, InitializationError and Empty carry no
 * data. Every other state here implements GenerationData and carries the same ten fields. A data
 * class `copy` keeps its own type, so moving between these states means building the target class
 * from the current one's values. InProgressState is a marker that Generating and Regenerating add,
 * so callers can test for a running job with one type check.
 */
package generate

import app.entities.Collection2
import app.entities.Prompt
import errors.mapping.GenerationState as GenerationStateError
import generate.models.CustomPrompts
import generate.models.DiscardType
import generate.models.GenerateType
import generate.models.Modes
import generate.models.StyleWithGeneration
import kotlinx.collections.immutable.ImmutableList

/**
 * Because this interface is sealed, its implementers must sit in this module and package, and
 * adding one makes every exhaustive `when` over it fail to compile until the new case is handled.
 */
sealed interface GenerationState {

    /**
     * Data objects are equal only to themselves and print their own name, so they need no fields.
     */
    data object Initialization : GenerationState
    data object InitializationError : GenerationState

    /** No styles to show. */
    data object Empty : GenerationState

    /**
     * This marker has no members, so test it with `is InProgressState` rather than listing the
     * busy classes one by one.
     */
    sealed interface InProgressState : GenerationState
    /**
     * Code that takes a GenerationData can read these fields without knowing which subclass it
     * holds. `categoriesMap` is keyed by Modes, the same type as `selectedMode` and the entries of
     * `modesList`.
     */
    sealed interface GenerationData : GenerationState {
        val selectedMode: Modes
        val templates: ImmutableList<StyleWithGeneration>
        val modesList: ImmutableList<Modes>
        val selectedImagePath: String
        val collection: Collection2
        val selectedTemplate: StyleWithGeneration
        val customPrompts: ImmutableList<CustomPrompts>
        val gender: Prompt.Args.Gender
        val generateType: GenerateType
        val categoriesMap: Map<Modes, List<StyleWithGeneration>>
    }
    /**
     * `equals` compares all ten fields, so two Generating values built from the same data are
     * equal.
     */
    data class Generating(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection2,
        override val selectedTemplate: StyleWithGeneration,
        override val selectedMode: Modes,
        override val categoriesMap: Map<Modes, List<StyleWithGeneration>>,
        override val modesList: ImmutableList<Modes>,
        override val generateType: GenerateType,
        override val customPrompts: ImmutableList<CustomPrompts>
    ): GenerationData, InProgressState
    /**
     * Has the same fields as Generating but no InProgressState, so `is InProgressState` is false
     * here.
     */
    data class Generated(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection2,
        override val selectedTemplate: StyleWithGeneration,
        override val selectedMode: Modes,
        override val categoriesMap: Map<Modes, List<StyleWithGeneration>>,
        override val modesList: ImmutableList<Modes>,
        override val generateType: GenerateType,
        override val customPrompts: ImmutableList<CustomPrompts>
    ): GenerationData
    /**
     * Like Generated, this state is not marked as in progress.
     */
    data class Editing(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection2,
        override val selectedTemplate: StyleWithGeneration,
        override val selectedMode: Modes,
        override val categoriesMap: Map<Modes, List<StyleWithGeneration>>,
        override val modesList: ImmutableList<Modes>,
        override val generateType: GenerateType,
        override val customPrompts: ImmutableList<CustomPrompts>
    ): GenerationData
    /**
     * Shares InProgressState with Generating, so code that checks that marker treats both states
     * alike.
     */
    data class Regenerating(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection2,
        override val selectedTemplate: StyleWithGeneration,
        override val selectedMode: Modes,
        override val categoriesMap: Map<Modes, List<StyleWithGeneration>>,
        override val modesList: ImmutableList<Modes>,
        override val generateType: GenerateType,
        override val customPrompts: ImmutableList<CustomPrompts>
    ): GenerationData, InProgressState
    /**
     * `error` uses the errors.mapping GenerationState type, which is imported as
     * GenerationStateError because its simple name clashes with this interface. It is the sixth
     * constructor parameter, so every later positional argument shifts compared with Generating;
     * named arguments avoid mix-ups.
     */
    data class Error(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection2,
        override val selectedTemplate: StyleWithGeneration,
        val error: GenerationStateError,
        override val selectedMode: Modes,
        override val categoriesMap: Map<Modes, List<StyleWithGeneration>>,
        override val modesList: ImmutableList<Modes>,
        override val generateType: GenerateType,
        override val customPrompts: ImmutableList<CustomPrompts>
    ): GenerationData
    /**
     * `discardType` is also the sixth parameter, as `error` is in Error, and the other fields
     * match the rest of the GenerationData states.
     */
    data class DiscardDialog(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection2,
        override val selectedTemplate: StyleWithGeneration,
        val discardType: DiscardType,
        override val selectedMode: Modes,
        override val categoriesMap: Map<Modes, List<StyleWithGeneration>>,
        override val modesList: ImmutableList<Modes>,
        override val generateType: GenerateType,
        override val customPrompts: ImmutableList<CustomPrompts>
    ): GenerationData
}
