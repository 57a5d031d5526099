/*
 * Shows a before/after comparison: two remote images stacked in one box, each clipped by
 * HorizontalCrop at the same horizontal position, the first with ClipPosition.Right and the second
 * with ClipPosition.Left. An infinite linear transition moves that position from 0 to the box
 * width in pixels and back. The sweep and a white separator start only once both images report a
 * loaded painter and animate is true. Until then the position stays at 0.
 */
package ai.prinolix.retake.android.components.preview

import ai.prinolix.retake.android.theme.Black60Alpha
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlin.math.roundToInt

@Composable
fun ComparePreview(
    before: String,
    after: String,
    modifier: Modifier = Modifier,
    animationTime: Int = 1000,
    animate: Boolean = true,
    showGradient: Boolean = false,
) {
    // Box width in pixels from the last layout. It is 0 before the first layout, so the animation
    // target is also 0 until then.
    val width = remember { mutableIntStateOf(0) }
    // Flags for the before (first) and after (second) images. They are set again on each painted
    // state, but an equal Pair causes no further recomposition.
    val imagesLoaded = remember { mutableStateOf(Pair(false, false)) }
    // derivedStateOf makes readers recompose only when the combined flag flips, not on every
    // update of the pair.
    val bothImagesLoaded = remember {
        derivedStateOf { imagesLoaded.value.first && imagesLoaded.value.second }
    }

    // With width 1080 and animationTime 1000, the position moves about 1.08 px per ms, reaches
    // 1080 after one second, then reverses.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Sweeps the split position across the full width once both images are loaded
    val translation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue =
            if (animate && bothImagesLoaded.value) width.intValue.toFloat()
            else 0f,
        animationSpec =
            infiniteRepeatable(
                animation = tween(durationMillis = animationTime, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            ),
        label = "ComparePreview",
    )

    Box(
        modifier =
        modifier
            .onGloballyPositioned {
                // Pixel width, matching the pixel offset used by the separator.
                width.intValue = it.size.width
            }
            .background(MaterialTheme.colorScheme.surfaceContainerHighest),
        contentAlignment = Alignment.TopStart,
    ) {
        // The before image is drawn first, so the after image is layered above it.
        CompareImage(
            url = before, cropPosition = translation,
            clipPosition = HorizontalCrop.ClipPosition.Right,
            imageLoaded = {
                imagesLoaded.value = imagesLoaded.value.copy(first = true)
            }
        )
        CompareImage(
            url = after, cropPosition = translation,
            clipPosition = HorizontalCrop.ClipPosition.Left,
            imageLoaded = {
                imagesLoaded.value = imagesLoaded.value.copy(second = true)
            },
        )
        // The separator is hidden while the position stays at 0, which avoids a static line at the
        // left edge.
        if (animate && bothImagesLoaded.value)
            CompareSeparator(currentPos = translation)

        if (showGradient)
            // Drawn last, so the darkening covers both images and the separator.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(listOf(Color.Transparent, Black60Alpha))
                    )
            )
    }
}

@Composable
private fun CompareImage(
    url: String,
    cropPosition: Float,
    clipPosition: HorizontalCrop.ClipPosition,
    modifier: Modifier = Modifier,
    imageLoaded: () -> Unit
) {
    // Any state that carries a painter counts as loaded. The callback can fire several times for
    // one image.
    AsyncImage(
        model = url,
        contentDescription = "",
        modifier =
        modifier
            .fillMaxSize()
            .clip(HorizontalCrop(cropPosition, clipPosition)),
        contentScale = ContentScale.Crop,
        onState = {state ->
            if (state.painter != null)
                imageLoaded()
        }
    )
}

@Composable
private fun CompareSeparator(currentPos: Float) {
    Box(
        Modifier
            .offset { IntOffset(currentPos.roundToInt(), 0) }
            .fillMaxHeight()
            .width(2.dp)
            .background(Color.White),
    )
}
