/*
 * Stacks three lines of footer text in a full-width column, centred across the width. The spacing
 * keeps them 10dp apart and centres the group vertically. The first and last lines are underlined
 * and get Modifier.link with their own URL string resource. The middle line uses plain body2.
 */
package app.payment.parts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui.modifiers.link
import resources.R

@Composable
internal fun PremiumScreenFooter(modifier: Modifier) {

    // fillMaxWidth is chained after the caller's modifier, so the horizontal centring applies
    // across the full available width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Copying body2 adds the underline and keeps the rest of the theme's text style.
        Text(
            stringResource(R.string.footer_start_text), Modifier.link(R.string.footer_start_url),
            style = MaterialTheme.typography.body2.copy(textDecoration = TextDecoration.Underline)
        )
        Text(
            text = stringResource(R.string.footer_center_text),
            style = MaterialTheme.typography.body2,
            modifier = Modifier.clickable(onClick = {})
        )

        Text(
            stringResource(R.string.footer_end_text), Modifier.link(R.string.footer_end_url),
            style = MaterialTheme.typography.body2.copy(textDecoration = TextDecoration.Underline)
        )
    }
}
