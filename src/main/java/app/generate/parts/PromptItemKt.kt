/*
 * Builds a prompt entry area in Compose: a fixed-size tappable tile, a scrolling row of preset
 * prompt chips, and a multi-line text field with clear and send controls. CustomPromptLayout holds
 * the prompt string in remembered state. Chip taps and typing both overwrite that string, and it
 * flows back into the text field as its value. The send box calls onSubmit only when the prompt is
 * non-empty, and its width tracks the measured height of the text field. The field asks for focus
 * once, when it enters composition.
 */
package app.generate.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import kotlinx.collections.immutable.ImmutableList
import generate.models.CustomPrompts
import app.components.layouts.HorizontalSpacer
import app.ui.modifiers.noRippleClickable

/**
 * Fixed 92x75 dp tile. Clip runs before border and background, so both follow the 12 dp corners.
 * The Column centres the icon and label vertically as a group.
 */
@Composable
fun CustomPromptItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .width(92.dp)
            .height(75.dp)
            .noRippleClickable(onClick) // No ripple effect
            .clip(RoundedCornerShape(12.dp))
            .border(2.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer),
        verticalArrangement = Arrangement.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_custom_prompt),
            contentDescription = stringResource(R.string.custom_prompt_icon_description),
            modifier = Modifier
                .height(26.dp)
                .align(Alignment.CenterHorizontally)
        )

        Text(
            text = stringResource(R.string.custom_prompt_label),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelSmall,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun CustomPromptLayout(
    modifier: Modifier = Modifier,
    customPrompts: ImmutableList<CustomPrompts>,
    onSubmit : (String) -> Unit
){
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
    ){
        // Chips and text field share this one string, so a chip tap shows up in the field. The
        // state is held with remember, so it lasts across recompositions but is dropped when the
        // layout leaves composition.
        var prompt by remember { mutableStateOf("") }
        // A chip tap replaces the whole prompt. It does not append to it.
        CustomPromptRow(
            list = customPrompts,
            onSelect = { prompt = it }
        )

        // onSubmit is passed straight through, and the prompt is not cleared here after a submit.
        CustomPromptTextField(
            modifier = Modifier,
            prompt = prompt,
            onValueChange = { prompt = it },
            onSubmit = onSubmit
        )
    }
}

@Composable
fun CustomPromptRow(
    list: ImmutableList<CustomPrompts>,
    onSelect: (String) -> Unit,
){
    // At alpha 0.01 the background is close to invisible. Padding comes before it, so it only
    // fills the area inside the 10 dp inset.
    LazyRow(
        modifier = Modifier
            .padding(10.dp)
            .background(MaterialTheme.colorScheme.surfaceContainer.copy(alpha = 0.01f))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The index is ignored, and since no key is given, the lazy items are identified by their
        // position in the list.
        itemsIndexed(list) { _, customPrompt ->
            Text(
                text = customPrompt.prompt,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .noRippleClickable{
                        // The chip's own prompt text is handed up, and CustomPromptLayout writes
                        // it into its prompt state.
                        onSelect(customPrompt.prompt)
                    },
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

@Composable
fun CustomPromptTextField(
    modifier : Modifier,
    prompt : String,
    onSubmit : (String) -> Unit,
    onValueChange : (String) -> Unit = {},
){

    // The requester is remembered so the same instance stays attached through the focusRequester
    // modifier below. The effect runs after composition, when that modifier is already in place.
    val focusRequester = remember { FocusRequester() }
    // The height starts at 60 dp and only drives the send box width. After the first layout pass
    // it is replaced by the field's measured height in dp; for example, 150 px at density 2.5
    // gives 60 dp.
    var height by remember { mutableStateOf(60.dp) }
    val density = LocalDensity.current
    // This value is built once, with the cursor at the end. It is not re-keyed on prompt, so the
    // next statement reconciles it whenever prompt changes elsewhere.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(prompt, TextRange(prompt.length))) }
    // Example: after typing "ab", textFieldValue and prompt both read "ab", so the selection is
    // kept. A chip tap then sets prompt to "sunset" while textFieldValue still holds "ab", so a
    // fresh value with the cursor at 6 is shown.
    val currentValue = if (textFieldValue.text == prompt) textFieldValue else TextFieldValue(
        text = prompt,
        selection = TextRange(prompt.length)
    )

    // With the key Unit, the effect runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus() // Requests focus when the item is composed
    }

    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .navigationBarsPadding()
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
    ){
        // The value keeps its selection and composition while its text matches prompt, and only
        // the text is passed up. When prompt changes from outside, a chip selection or a clear
        // leaves the cursor after the last character.
        TextField(
            value = currentValue,

            onValueChange = { newValue ->
                textFieldValue = newValue
                onValueChange(newValue.text)
            },

            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(RoundedCornerShape(8.dp))
                .border(2.dp, if(prompt.isNotEmpty()) MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f) else MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(8.dp))
                .focusRequester(focusRequester)
                .onGloballyPositioned { coordinates ->
                    height = with(density) { coordinates.size.height.toDp() }
                },
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onSurface
            ),

            placeholder = {
                Text(text = stringResource(R.string.custom_prompt_placeholder))
            },

            trailingIcon = {
                // Clear button
                if (prompt.isNotEmpty()) {
                    // Clearing calls only onValueChange(""). The parent's state change then makes
                    // prompt differ from textFieldValue, which yields an empty value. With the
                    // default no-op onValueChange, the tap changes nothing.
                    Image(
                        painter = painterResource(R.drawable.ic_clear),
                        contentDescription = "clear text",
                        modifier = Modifier
                            .padding(14.dp)
                            .noRippleClickable{ onValueChange("") }
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                    )
                }
            },

            singleLine = false,
            maxLines = 5,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh
            ),
        )

        // This leaves an 8-unit gap between the field and the send box.
        HorizontalSpacer(8f)

        // The height is fixed at 48 dp while the width follows the field's measured height. So the
        // box starts 60 dp wide and widens as the field grows toward 5 lines. Taps on an empty
        // prompt are ignored, and the darker onSurface background marks when a send is possible.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .height(48.dp)
                .noRippleClickable{ if(prompt.isNotEmpty()) onSubmit(prompt) }
                .width(height)
                .align(Alignment.CenterVertically)
                .background(if(prompt.isEmpty()) MaterialTheme.colorScheme.surfaceContainerHigh else MaterialTheme.colorScheme.onSurface),
        ) {
            // Size is set before padding, so the icon draws in the inner 14 dp of the 24 dp box.
            // Its tint switches to inverseOnSurface so it stays visible on the onSurface
            // background.
            Image(
                painter = painterResource(R.drawable.ic_send),
                contentDescription = "send",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center)
                    .padding(5.dp),
                colorFilter = ColorFilter.tint(if(prompt.isNotEmpty()) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onSurface)
            )
        }
    }
}
