/*
 * Provides the content of the remove-ads button, a crown icon followed by a label, as a composable
 * lambda stored once in an object field. It runs in RowScope, so the caller must place it in a
 * Row-based slot such as a button's content.
 */
package ai.prinolix.retake.android.screens.generate.parts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ai.prinolix.retake.R

internal object `ComposableSingletons$GenerateButtonKt` {
    /**
     * Icon, gap and text all take the primary color. The text starts 24 dp (a 16 dp icon plus an 8
     * dp spacer) after the icon's start edge.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.crown),
            contentDescription = "Watch ad",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.remove_ads),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
