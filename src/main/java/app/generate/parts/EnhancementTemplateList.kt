/*
 * Shows a single full-width row with its content centred, and hands HeadshotList everything it
 * needs. That includes the category map, a remembered scroll state, the prompt args, the selected
 * style and the click callback, plus a callback that stores whatever mode HeadshotList reports in
 * local state.
 */
package app.generate.parts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import generate.models.Modes
import generate.models.StyleWithGeneration
import generate.models.TemplateClick
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import app.entities.Prompt

@Composable
fun EnhancementTemplateList(
    selectedMode: Modes,
    args: Prompt.Args,
    selectedStyle: StyleWithGeneration,
    categoryMap: Map<Modes, List<StyleWithGeneration>>,
    onClick: (action: TemplateClick) -> Unit,
) {
    val listState = rememberLazyListState()
    // The starting mode is the key of categoryMap whose id matches selectedMode. first throws if
    // no key matches. remember has no keys, so later changes to selectedMode or categoryMap do not
    // reset this value.
    val modeState = remember { mutableStateOf(categoryMap.keys.toImmutableList().first { it.id == selectedMode.id }) }
    // The delegate lets the onModeChange lambda below write straight into the remembered state.
    var mode by modeState

    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            HeadshotList(
                categoryMap,
                listState,
                args,
                selectedStyle,
                onModeChange = { mode = it },
                onClick
            )
        }
    }
}
