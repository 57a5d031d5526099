package app.generate.parts

import androidx.compose.runtime.Composable
import generate.models.DialogAction
import generate.models.Modes
import generate.models.StyleWithGeneration
import app.entities.Prompt
import app.ui.beforeafter.ItemList
import app.ui.beforeafter.CategoryMap

@Composable
fun TemplateList(
    selectedMode: Modes,
    templateList: ItemList,
    categoryMap: CategoryMap,
    modesList: ItemList,
    args: Prompt.Args,
    selectedStyle: StyleWithGeneration,
    onClick: (DialogAction) -> Unit,
) {
    // The first template's prompt type picks the list layout for the whole list. first() throws on
    // an empty list, and the cast throws if that item is not a StyleWithGeneration.
    val first = templateList.first() as StyleWithGeneration
    when (first.style.prompt) {
        is Prompt.Enhancement -> {
            EnhancementTemplateList(
                selectedMode = selectedMode,
                originalImage = args,
                selectedTemplate = selectedStyle,
                categories = categoryMap,
                onClick = {
                    onClick(it)
                },
            )
        }

        is Prompt.Filter -> {
            // Filters use the modes list and raw templates instead of the category map.
            FilterTemplateList(
                selectedMode = selectedMode,
                modes = modesList,
                templateStyles = templateList,
                selectedTemplate = selectedStyle,
                editedImage = args,
                action = {
                    onClick(it)
                },
            )
        }

        is Prompt.AiEffects -> {
            AiEffectsTemplateList(
                templateStyles = templateList,
                selectedTemplate = selectedStyle,
                originalImage = args,
                onClick = {
                    onClick(it)
                },
            )
        }

        else -> {
            // Any other prompt type falls back to the category-based template screen.
            TemplateListScreen(
                selectedMode = selectedMode,
                originalImage = args,
                selectedTemplate = selectedStyle,
                categories = categoryMap,
                onClick = {
                    onClick(it)
                },
            )
        }
    }
}
