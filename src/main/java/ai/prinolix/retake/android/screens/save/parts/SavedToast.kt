/*
 * Draws a small pill-shaped confirmation with a white tick and the saved-to-gallery text; the
 * caller places it through the modifier it passes in.
 */
package ai.prinolix.retake.android.screens.save.parts

import ai.prinolix.retake.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun SavedToast(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its alignment and padding sit outside the pill. The
    // background is applied before the inner padding, so the translucent black fill also covers
    // the padded area.
    Row(
        modifier = modifier
            .background(Color(0x99000000), RoundedCornerShape(20.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Absolute.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Icon(
            painter = painterResource(R.drawable.tick), contentDescription = "",
            modifier = Modifier.size(18.dp), tint = Color.White
        )
        Text(
            text = stringResource(R.string.saved_to_gallery),
            color = Color.White,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
