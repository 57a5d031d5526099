/*
 * Draws the title image at the start of the top bar, 36dp tall and inset 12dp from the leading
 * edge.
 */
package app.components.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R

@Composable
fun TopBarTitle(modifier: Modifier = Modifier) {
    // The height is applied before the padding, so only the width grows by 12dp and the height
    // stays 36dp.
    Image(
        modifier = modifier
            .height(36.dp)
            .padding(start = 12.dp),
        painter = painterResource(id = R.drawable.img_title),
        contentDescription = ""
    )
}
