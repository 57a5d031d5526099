/*
 * Supplies the generate screen's scaffold settings and a copy that works on the Content supertype.
 * The scaffold shows the default top bar and hides the floating action button. The copy checks the
 * concrete state first, so a caller holding only Content can change the shared fields without
 * losing the subtype.
 */
package ai.prinolix.retake.android.screens.generate

import ai.prinolix.headshot.entities.Collection
import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.android.components.scaffold.DefaultFabState
import ai.prinolix.retake.android.components.scaffold.DefaultTopBarState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffoldState
import ai.prinolix.retake.android.screens.generate.models.StyleWithGeneration
import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.ImmutableList

val GenerateScaffoldState: RetakeScaffoldState
    /**
     * This is a getter, not a stored value, so each read builds a fresh RetakeScaffoldState. It
     * can only be read from composable code.
     */
    @Composable
    get() = RetakeScaffoldState(
        DefaultTopBarState.show,
        DefaultFabState.hide,
    )

// Copies any content state while keeping its concrete type and its own extra fields.
fun GenerateState.Content.copy(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection = this.collection,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
): GenerateState.Content = when (this) {
    is GenerateState.Editing -> this.copy(templates, selectedImagePath, gender, collection, selectedTemplate)
    is GenerateState.Generating -> this.copy(templates, selectedImagePath, gender, collection, selectedTemplate)
    is GenerateState.Regenerating -> this.copy(templates, selectedImagePath, gender, collection, selectedTemplate)
    is GenerateState.Generated -> this.copy(templates, selectedImagePath, gender, collection, selectedTemplate)
    is GenerateState.Error -> this.copy(templates, selectedImagePath, gender, collection, selectedTemplate)
    is GenerateState.DiscardDialog -> this.copy(templates, selectedImagePath, gender, collection, selectedTemplate)
}
