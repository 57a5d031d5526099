/*
 * Models the generate screen as a closed set of states under the app's State type. Two states
 * carry no data: Initialization and InitializationError. The rest carry the same five content
 * values: template list, image path, gender, collection and selected template. A few cases add one
 * extra value, and two cases are also marked as loading.
 */
package ai.prinolix.retake.android.screens.generate

import ai.prinolix.headshot.entities.Collection
import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.android.models.errors.RetakeGenerationError
import ai.prinolix.retake.android.screens.generate.models.DiscardType
import ai.prinolix.retake.android.screens.generate.models.StyleWithGeneration
import ai.prinolix.retake.android.vm.State
import kotlinx.collections.immutable.ImmutableList

sealed interface GenerateState : State {

    data object Initialization : GenerateState

    /**
     * Marker only. Generating and Regenerating implement it together with Content, so one
     * is-Loading check matches both while their fields stay readable through Content.
     */
    interface Loading: GenerateState

    /**
     * Every content case repeats these five values, so code can read them from any Content without
     * knowing the exact case. Moving to another case means copying all five across.
     */
    sealed interface Content : GenerateState {
        val templates: ImmutableList<StyleWithGeneration>
        val selectedImagePath: String
        val gender: Prompt.Args.Gender
        val collection: Collection
        val selectedTemplate: StyleWithGeneration
    }

    data class Generating(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection,
        override val selectedTemplate: StyleWithGeneration
    ) : Content, Loading

    /**
     * Its fields are identical to Generating's, so only the type tells the two apart.
     */
    data class Regenerating(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection,
        override val selectedTemplate: StyleWithGeneration
    ) : Content, Loading

    data class Generated(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection,
        override val selectedTemplate: StyleWithGeneration
    ) : Content

    /**
     * Keeps the full content so the screen can still show it, plus the generation error.
     */
    data class Error(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection,
        override val selectedTemplate: StyleWithGeneration,
        val error: RetakeGenerationError
    ) : Content

    data class Editing(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection,
        override val selectedTemplate: StyleWithGeneration
    ) : Content

    /**
     * Keeps the content and adds discardType.
     */
    data class DiscardDialog(
        override val templates: ImmutableList<StyleWithGeneration>,
        override val selectedImagePath: String,
        override val gender: Prompt.Args.Gender,
        override val collection: Collection,
        override val selectedTemplate: StyleWithGeneration,
        val discardType: DiscardType
    ) : Content

    /**
     * Like Initialization, it carries no content values.
     */
    data object InitializationError : GenerateState
}
