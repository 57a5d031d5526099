/*
 * Holds two composable lambdas as top-level values: the select-image label and a 24 dp plus icon.
 * Both use the theme's onPrimary color so they stand out on a primary-colored surface.
 */
package ai.prinolix.retake.android.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ai.prinolix.retake.R

internal val selectImageText: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.select_image),
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Declared as a value rather than a function, so the same lambda instance can be passed wherever a
 * composable content slot is expected.
 */
internal val addIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.plus),
        contentDescription = "Add icon",
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.onPrimary
    )
}
