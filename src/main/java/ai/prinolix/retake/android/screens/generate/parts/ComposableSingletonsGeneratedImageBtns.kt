/*
 * Defines the save button's content for a generated image, a download icon beside a label, as a
 * RowScope composable lambda. It is kept in an object field, so it is allocated once and shared
 * across recompositions.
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

internal object `ComposableSingletons$GeneratedImageBtnsKt` {
    /**
     * The icon is 18 dp, so with the 8 dp spacer the label begins 26 dp after the icon's start
     * edge. Icon and label both read the primary color from the current theme.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        val modifier = Modifier.size(18.dp)
        Icon(
            painter = painterResource(R.drawable.download),
            contentDescription = "Save icon",
            modifier = modifier,
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.save),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
