/*
 * Shows a generated image that switches to the selected image while the user holds a finger on it.
 * A press-only clickable drives the isPressed flag, and each branch loads its own picture with
 * AsyncImage. Both branches report the loaded painter's intrinsic size into one shared size state.
 * That size picks fill direction, content scale and the dominantConstraint arguments on the next
 * recomposition.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.headshot.entities.Image
import ai.prinolix.retake.android.components.modifiers.dominantConstraint
import ai.prinolix.retake.android.utils.toFilesDirPath

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter

@Composable
fun GeneratedImage(
    currentImage: Image,
    selectedImagePath: String?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The same interaction source is passed to clickable, so isPressed follows the hold gesture;
    // the empty onClick and null indication make clickable serve only as a press detector with no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Holds the intrinsic width and height of the loaded image; 0f to 0f means nothing has loaded
    // yet, which falls through to the width-filling branches below.
    val size: MutableState<Pair<Float, Float>> = remember { mutableStateOf(0f to 0f) }
    // For a 768x1024 image, 1024 > 768 so the box fills height; a square or wider image, or the
    // unloaded 0x0 state, fills width.
    val boxModifier =
        if (size.value.second > size.value.first) modifier.fillMaxHeight()
        else modifier.fillMaxWidth()
    Box(
        modifier = boxModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {}
        )
    ) {
        // While pressed, the selected image is shown instead of the generated one
        if (isPressed) {
            val onState = remember(size) {
                { state: AsyncImagePainter.State ->
                    val painter = state.painter
                    if (painter != null) {
                        val intrinsicSize = painter.intrinsicSize
                        // Only records a size when none is known yet, so pressing keeps the
                        // generated image's dimensions for the layout instead of replacing them
                        // with the selected image's.
                        if (size.value.first == 0f) {
                            size.value = intrinsicSize.width to intrinsicSize.height
                        }
                    }
                }
            }
            val contentScale =
                if (size.value.second > size.value.first) ContentScale.FillHeight else ContentScale.FillWidth
            val imageModifier = Modifier
                .dominantConstraint(size.value.first, size.value.second)
                .clip(RoundedCornerShape(20.dp))
                .align(Alignment.Center)
            AsyncImage(
                model = selectedImagePath,
                contentDescription = "Generated Image",
                onState = onState,
                modifier = imageModifier,
                contentScale = contentScale
            )
        } else {
            // The image's stored path is resolved through toFilesDirPath with the current context
            // before Coil loads it.
            val path = toFilesDirPath(context = context, path = currentImage.path)
            val onState = remember(size) {
                { state: AsyncImagePainter.State ->
                    val painter = state.painter
                    if (painter != null) {
                        val intrinsicSize = painter.intrinsicSize
                        // Overwrites unconditionally, so the generated image's size is restored
                        // each time it loads after a release.
                        size.value = intrinsicSize.width to intrinsicSize.height
                    }
                }
            }
            val contentScale =
                if (size.value.second > size.value.first) ContentScale.FillHeight else ContentScale.FillWidth
            val imageModifier = Modifier
                .dominantConstraint(size.value.first, size.value.second)
                .clip(RoundedCornerShape(20.dp))
                .align(Alignment.Center)
            AsyncImage(
                model = path,
                contentDescription = "Generated Image",
                onState = onState,
                modifier = imageModifier,
                contentScale = contentScale
            )
        }
    }
}
