/*
 * Supplies the button label for a non-premium limit dialog as a composable lambda with a RowScope
 * receiver. It lays out a row that places a tinted icon and a text 4 dp apart, centres both
 * vertically and colours both with the theme's onSurface colour.
 */
package app.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.R

object NonPremiumLimitDialogComposables {
    val lambda1: @Composable RowScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content description marks the icon as decorative, so the text beside it
            // carries the meaning. Its 16 dp padding is added on top of the 4 dp row spacing.
            Icon(
                painter = painterResource(R.drawable.ic_limit_button),
                contentDescription = null,
                modifier = Modifier.padding(16.dp),
                tint = MaterialTheme.colors.onSurface
            )
            Text(
                text = stringResource(R.string.non_premium_limit_button),
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors.onSurface,
            )
        }
    }
}
