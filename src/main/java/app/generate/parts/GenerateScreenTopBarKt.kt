/*
 * Draws the generate screen's top bar as one full-width Box whose children overlap and are placed
 * by alignment. Home and gallery buttons sit at the start, the screen title sits in the centre,
 * and a pill-shaped save control sits at the end. The save control appears only when the passed
 * StyleWithGeneration is non-null and has a generatedImage. Each button only forwards its tap to
 * the matching callback, so navigation and saving are handled by the caller.
 */
package app.generate.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.components.layouts.VertCenteredRow
import app.components.topbar.GalleryButton
import app.components.topbar.HomeButton
import app.components.topbar.ScreenName
import generate.models.StyleWithGeneration
import app.ui.modifiers.noRippleClickable
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun GenerateScreenTopBar(
    styleWithGeneration: StyleWithGeneration?,
    onGalleryClick: () -> Unit,
    onHomeClick: () -> Unit,
    onSaveClick: () -> Unit,
) {
    // A Box rather than a Row lets the title stay truly centred no matter how wide the start or
    // end groups are.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {

        VertCenteredRow(modifier = Modifier.align(Alignment.CenterStart)) {
            HomeButton(onClick = onHomeClick)
            GalleryButton(onClick = onGalleryClick)
        }

        ScreenName(
            text = stringResource(R.string.screen_title),
            modifier = Modifier.align(Alignment.Center)
        )

        // save button, shown only once an image has been generated
        if (styleWithGeneration?.generatedImage != null) {
            // Clip comes before background so the surface colour is drawn in the rounded shape,
            // and padding comes after background so the coloured pill surrounds the icon and
            // label.
            VertCenteredRow(
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .background(color = MaterialTheme.colors.surface)
                    .padding(horizontal = 8.dp, vertical = 6.dp)
                    .noRippleClickable {
                        // The save action is only forwarded, and this composable keeps no state
                        // about whether saving happened.
                        onSaveClick()
                    }
                    .align(Alignment.CenterEnd)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_save), contentDescription = "Save"
                )
                Text(
                    stringResource(R.string.save_label),
                    modifier = Modifier.padding(start = 4.dp, top = 0.5.dp)
                )
            }
        }


    }
}
