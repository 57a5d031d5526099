/*
 * Draws a single rounded snackbar-style row that shows a message on the left and, depending on
 * three independent flags, a progress spinner, a tinted detected icon and a tappable action label
 * after it. The caller chooses which of these to show; the row only lays them out and forwards
 * taps on the label to onAction.
 */
package components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ronicData.R

@Composable
fun ReshotSnackBar(
    modifier: Modifier = Modifier,
    text : String,
    showProgress : Boolean = false,
    showDetectedIcon: Boolean = false,
    showAction: Boolean = false,
    @StringRes actionLabelId : Int = R.string.retry_detection,
    onAction : () -> Unit = {}
){
    val color = MaterialTheme.colorScheme
    // SpaceBetween puts the message at the start and the last shown item at the end, and spreads
    // any items in between evenly, since more than one flag may be true at once.
    Row(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(color.surfaceContainerHigh)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The vertical padding gives the message some height of its own even when no trailing item
        // is shown.
        Text(
            modifier = Modifier.padding(vertical = 8.dp),
            text = text,
            color = color.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )

        if(showProgress){
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = color.primary,
                strokeWidth = 2.dp
            )
        }

        // The icon is tinted with the primary colour, so its look follows the theme.
        if(showDetectedIcon){
            Image(
                painter = painterResource(R.drawable.detected_material_symbols),
                contentDescription = "detected",
                modifier = Modifier.size(30.dp),
                colorFilter = ColorFilter.tint(color.primary)
            )
        }

        // The label comes from actionLabelId, which defaults to the retry string. onAction
        // defaults to an empty lambda, so a tap does nothing unless the caller passes one.
        if(showAction){
            Text(
                modifier = Modifier.clickable { onAction() },
                text = stringResource(actionLabelId),
                color = color.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }

    }
}
