/*
 * Builds the next generate-screen state from any content state. Each private helper copies the
 * templates, image path, gender, collection and selected template into a new Editing, Generating,
 * Generated, Regenerating, Error or DiscardDialog value, so callers name only the fields that
 * change. A public helper turns a category list into a style-to-category lookup.
 */
package ai.prinolix.retake.android.screens.generate

import ai.prinolix.headshot.entities.Category
import ai.prinolix.headshot.entities.Collection
import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.headshot.entities.Style
import ai.prinolix.headshot.entities.ext.styles
import ai.prinolix.retake.android.models.errors.RetakeGenerationError
import ai.prinolix.retake.android.screens.generate.models.DiscardType
import ai.prinolix.retake.android.screens.generate.models.StyleWithGeneration
import kotlinx.collections.immutable.ImmutableList

/**
 * Unlike the other builders, the selected template has no default here, so entering editing always
 * names the chosen template.
 */
private fun GenerateState.Content.editing(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection = this.collection,
    selectedTemplate: StyleWithGeneration,
) = GenerateState.Editing(templates, selectedImagePath, gender, collection, selectedTemplate)

private fun GenerateState.Content.generating(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection = this.collection,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
) = GenerateState.Generating(templates, selectedImagePath, gender, collection, selectedTemplate)

private fun GenerateState.Content.generated(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection = this.collection,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
) = GenerateState.Generated(templates, selectedImagePath, gender, collection, selectedTemplate)

private fun GenerateState.Content.regenerating(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection = this.collection,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
) = GenerateState.Regenerating(templates, selectedImagePath, gender, collection, selectedTemplate)

/**
 * The error has no default and comes last, so callers pass it by name, as in error(error = e), and
 * every other field comes from the current state.
 */
private fun GenerateState.Content.error(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection = this.collection,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
    error: RetakeGenerationError,
) = GenerateState.Error(templates, selectedImagePath, gender, collection, selectedTemplate, error)

/**
 * Later categories win when they share a style, because put overwrites. If A and B both hold style
 * S, the map gives S to B. An empty list gives an empty map.
 */
fun List<Category>.associateByStyle(): Map<Style, Category> =
    buildMap {
        // Inside buildMap the plain receiver is the map being built, so the list is reached
        // through the labelled this.
        this@associateByStyle.forEach { category ->
            category.styles.forEach { style ->
                put(style, category)
            }
        }
    }

/**
 * As with error, the discard type is required, and the other content fields default to the current
 * ones.
 */
private fun GenerateState.Content.discardDialog(
    templates: ImmutableList<StyleWithGeneration> = this.templates,
    selectedImagePath: String = this.selectedImagePath,
    gender: Prompt.Args.Gender = this.gender,
    collection: Collection = this.collection,
    selectedTemplate: StyleWithGeneration = this.selectedTemplate,
    discardType: DiscardType,
) = GenerateState.DiscardDialog(templates, selectedImagePath, gender, collection, selectedTemplate, discardType)
