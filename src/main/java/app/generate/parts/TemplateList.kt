/*
 * Picks one of four template list layouts from the prompt type of the first template. Every click
 * is forwarded unchanged to onClick. The enhancement and headshot layouts receive categoryMap
 * instead of templateList, the filter layout gets the mode list and template list, and the AI
 * effects layout gets only the templates, the selection and args. Any prompt type other than the
 * three named ones falls to the headshot layout.
 */
package app.generate.parts

import androidx.compose.runtime.Composable
import generate.models.TemplateClick
import generate.models.Modes
import generate.models.StyleWithGeneration
import app.entities.Prompt
import kotlinx.collections.immutable.ImmutableList

@Composable
fun TemplateList(
    selectedMode: Modes,
    templateList: ImmutableList<StyleWithGeneration>,
    categoryMap: Map<Modes, List<StyleWithGeneration>>,
    modesList: ImmutableList<Modes>,
    args: Prompt.Args,
    selectedStyle: StyleWithGeneration,
    onClick: (TemplateClick) -> Unit,
) {
    // The first template's prompt type picks the list layout for the whole list. first() throws on
    // an empty list.
    val first = templateList.first()
    // The branches test with is, so subclasses match as well. Only the first entry counts: a list
    // that starts with a Filter prompt uses the filter layout even if later templates have other
    // types.
    when (first.style.prompt) {
        is Prompt.Enhancement -> {
            EnhancementTemplateList(
                selectedMode = selectedMode,
                args = args,
                selectedStyle = selectedStyle,
                categoryMap = categoryMap,
                onClick = {
                    onClick(it)
                },
            )
        }

        is Prompt.Filter -> {
            FilterTemplateList(
                selectedMode = selectedMode,
                modeList = modesList,
                templateList = templateList,
                selected = selectedStyle,
                args = args,
                onClick = {
                    onClick(it)
                },
            )
        }

        is Prompt.AiEffects -> {
            AiEffectsTemplateList(
                templateList = templateList,
                selected = selectedStyle,
                args = args,
                onClick = {
                    onClick(it)
                },
            )
        }

        else -> {
            HeadshotTemplateList(
                selectedMode = selectedMode,
                args = args,
                selectedStyle = selectedStyle,
                categoryMap = categoryMap,
                onClick = {
                    onClick(it)
                },
            )
        }
    }
}
