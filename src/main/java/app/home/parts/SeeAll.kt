/*
 * Shows a clickable "see all" label in the primary colour that calls onClick when tapped, with no
 * ripple.
 */
package app.home.parts

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.modifiers.noRippleClickable

@Composable
fun SeeAll(onClick: () -> Unit) {
    val seeAll = stringResource(id = R.string.see_all)
    // The padding comes after noRippleClickable in the chain, so the padded area is part of the
    // tap target.
    Text(
        text = seeAll,
        modifier = Modifier
            .noRippleClickable { onClick() }
            .padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 4.dp),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.button,
    )
}
