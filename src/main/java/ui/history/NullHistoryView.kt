/*
 * Shows the placeholder for an empty history. An icon, a title and a hint are stacked in a column
 * centered inside a box that fills the available space. It takes no parameters, and its drawable
 * and both strings come from app resources, so its content changes only through those resources.
 */
package ui.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun showNullHistory() {
    Box(modifier = Modifier.fillMaxSize()) {
        // The column fills the width but wraps its height, so align(Center) puts the whole stack
        // in the vertical middle of the box. Its items keep a 16 dp gap.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            verticalArrangement = Arrangement.Absolute.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Drawn at a fixed 54 dp, whatever the drawable's own size.
            Icon(
                painterResource(R.drawable.empty_history),
                contentDescription = "",
                modifier = Modifier.size(54.dp)
            )
            // Uses bodyLarge like the hint below, but overrides only the font size, to 18 sp.
            Text(
                stringResource(R.string.empty_history_title),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 18.sp)
            )
            // The background and its rounded 20 dp shape are set first, with the padding applied on top
            // of them.
            Text(
                stringResource(R.string.empty_history_hint),
                modifier = Modifier.background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(20.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
