/*
 * Holds one reusable row body for the grant-permission button: a centered label followed by a
 * small icon. Keeping the lambda in an object means callers receive the same instance rather than
 * a fresh one on each composition.
 */
package app.gallery.parts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R

internal object GrantPermissionPartSingletons {
    /**
     * Must be used inside a RowScope, because weight() exists only there; weight(1f) gives the
     * label all width left after the 16dp icon, pushing the icon to the trailing end.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.grant_permission),
            modifier = Modifier.fillMaxWidth().weight(1f),
            color = MaterialTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button
        )
        Icon(
            painter = painterResource(R.drawable.ic_grant_permission),
            contentDescription = "",
            modifier = Modifier.size(16.dp)
        )
    }
}
