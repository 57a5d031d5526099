/*
 * Draws a full-width, pill-shaped row that offers watermark removal, with a title, an uppercase
 * badge and a switch on the right. Tapping the pill and flipping the switch both call onClick. The
 * caller learns that the user interacted, but it never receives the switch's new value.
 */
package savescreen.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import java.util.Locale
import app.ui.modifiers.noRippleClickable

@Composable
fun RemoveWaterMarkButton(
    onClick: () -> Unit = {}
) {
    // The switch state lives only here. It starts checked and is lost when the composable leaves
    // composition. Clicks on the surrounding box call onClick without changing it.
    val toggleChecked = remember { mutableStateOf(true) }
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(100.dp))
            .noRippleClickable { onClick() }
            .border(
                1.dp,
                MaterialTheme.colorScheme.outline,
                RoundedCornerShape(100.dp)
            )
            .background(MaterialTheme.colorScheme.surface)
    ) {
        Row {
            Text(
                stringResource(R.string.remove_watermark_title),
                Modifier
                    .padding(start = 16.dp, top = 20.dp, end = 6.dp, bottom = 20.dp)
                    .align(Alignment.CenterVertically),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.labelLarge
            )
            // The badge is uppercased with an English locale, so its casing ignores the device
            // language rules. The outer 20dp vertical padding keeps it level with the title. Clip
            // and background come after that padding, so only the inner 5dp by 2dp area gets the
            // rounded fill.
            Text(
                stringResource(R.string.remove_watermark_badge).uppercase(Locale("en")),
                Modifier
                    .padding(vertical = 20.dp)
                    .clip(RoundedCornerShape(100.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .padding(horizontal = 5.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelSmall
            )
        }
        // The Box aligns the switch, not the Row, so it sits at the right end on top of the row
        // with 16dp end padding.
        Switch(
            checked = toggleChecked.value,
            onCheckedChange = {
                toggleChecked.value = it
                onClick()
            },
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp),
            colors = SwitchDefaults.colors(checkedThumbColor = MaterialTheme.colorScheme.surface)
        )
    }
}
