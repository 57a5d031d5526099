/*
 * Draws a full-width, pill-shaped Material 3 button labelled with the done string resource, and
 * passes clicks straight to the caller's callback.
 */
package ai.prinolix.retake.android.screens.save.parts

import ai.prinolix.retake.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun DoneButton(onClick : () -> Unit){
    // A 100.dp corner radius is more than half the 58.dp height, so the corners clamp to fully
    // rounded ends.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .height(58.dp),
        onClick = onClick,
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer,
            contentColor = MaterialTheme.colorScheme.primary
        ),
    ) {
        // The explicit primary color overrides the content color Button provides; both are primary
        // here, so they match.
        Text(
            text = stringResource(id = R.string.done),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
