/*
 * Shows a before image and an after image stacked in one box, split by a vertical boundary that
 * sweeps back and forth across it. ComparePreview measures the box width once and runs an endless
 * linear animation between 10% and 90% of that width. Each image is clipped by HalfClipShape at
 * that progress. The sweep, the separator line and the optional labels start only after both
 * images report a painter; until then progress stays at 0.
 */
package ui.assetpreview

import ai.prinolix.retake.android.theme.Black60Alpha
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import androidx.compose.animation.core.LinearEasing
import kotlin.math.roundToInt

@Composable
private fun BeforeAfterText(
    modifier: Modifier = Modifier,
    progress: Float,
    startBoundary: Float,
    endBoundary: Float
) {
    // The result is remembered against progress and endBoundary only, so it is recomputed on every
    // animation frame. Example: box width 1000 gives boundaries 100 and 900, and progress 500
    // gives (500 - 100) / 800 = 0.5.
    val normalizedProgress = remember(progress, endBoundary) {
        mutableFloatStateOf((progress - startBoundary) / (endBoundary - startBoundary))
    }

    // Both labels share the same bottom-centre modifier and move with progress in pixels. "Before"
    // sits 300 px left of the sweep position and fades in as progress nears endBoundary, while
    // "After" fades out over the same range.
    Text(
        text = "Before",
        modifier = modifier
            .offset { IntOffset(progress.roundToInt() - 300, 0) }
            .alpha(normalizedProgress.floatValue),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.labelMedium
    )

    Text(
        text = "After",
        modifier = modifier
            .offset { IntOffset(progress.roundToInt() + 170, 0) }
            .alpha(1 - normalizedProgress.floatValue),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.labelMedium
    )
}

@Composable
private fun ComparableImages(
    beforeUrl: String,
    afterUrl: String,
    progress: Float,
    onBeforeLoaded: () -> Unit,
    onAfterLoaded: () -> Unit
) {
    // The after image is drawn second, so it lies on top of the before image. The two opposite
    // clip sides let each image show on its own side of the moving boundary.
    CompareImage(
        url = beforeUrl,
        progress = progress,
        alignment = HalfClipShape.ClipSide.Right,
        modifier = Modifier.fillMaxSize(),
        onLoaded = { onBeforeLoaded() },
    )
    CompareImage(
        url = afterUrl,
        progress = progress,
        alignment = HalfClipShape.ClipSide.Left,
        modifier = Modifier.fillMaxSize(),
        onLoaded = { onAfterLoaded() },
    )
}

@Composable
private fun CompareImage(
    url: String,
    progress: Float,
    alignment: HalfClipShape.ClipSide,
    modifier: Modifier = Modifier,
    onLoaded: () -> Unit,
) {
    // The clip shape is rebuilt from progress on every frame, so the visible split follows the
    // animation.
    AsyncImage(
        model = url,
        contentDescription = "",
        modifier = modifier
            .fillMaxSize()
            .clip(HalfClipShape(progress, alignment)),
        onState = { state ->
            if (state.painter != null) {
                // Runs for every state change that has a non-null painter, so it can fire more
                // than once. The callers only set a flag to true, so repeated calls do not change
                // the result.
                onLoaded()
            }
        },
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun CompareSeparator(progress: Float) {
    // A 1.5 dp full-height line whose left edge is shifted by progress pixels, marking the
    // boundary between the two images.
    Box(
        modifier = Modifier
            .offset { IntOffset(progress.roundToInt(), 0) }
            .fillMaxHeight()
            .width(1.5.dp)
            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f))
    )
}

@Composable
fun ComparePreview(
    before: String,
    after: String,
    modifier: Modifier = Modifier,
    animationDuration: Int = 1000,
    allowAnimation: Boolean = true,
    showBrightLine: Boolean = false,
    showBeforeAfterText: Boolean = false
) {
    // Despite the name, this holds the box's width in pixels, taken from onGloballyPositioned.
    // Zero means the box has not been measured yet.
    val textWidth = remember { mutableIntStateOf(0) }
    val textMeasure = rememberInfiniteTransition(label = "")

    // first: before image loaded, second: after image loaded
    val visibilityState = remember {
        mutableStateOf(Pair(false, false))
    }

    // True only once both images have loaded. Every animation-dependent branch below checks this.
    val showAnimation = remember {
        derivedStateOf {
            visibilityState.value.first && visibilityState.value.second
        }
    }

    // Example: a width of 1000 gives a start of 100 and an end of 1000 - 100 = 900. Both values
    // stay at 0 until the width has been measured.
    val startProgress = remember(allowAnimation) {
        derivedStateOf {
            if (allowAnimation) {
                (textWidth.intValue * 0.1).toFloat()
            } else 0f
        }
    }
    val endProgress = remember {
        derivedStateOf {
            textWidth.intValue
                .toFloat() - (textWidth.intValue * 0.1).toFloat()
        }
    }

    // While either image is still loading, both endpoints are 0, so the animation holds progress
    // at 0. Once both images load, the endpoints switch to the measured range and the sweep
    // begins.
    val startProgressValue = if (allowAnimation && showAnimation.value) startProgress.value else 0f
    val endProgressValue = if (allowAnimation && showAnimation.value) endProgress.value else 0f

    // Runs linearly from start to end over animationDuration ms, then reverses, and repeats
    // forever.
    val progress by textMeasure.animateFloat(
        initialValue = startProgressValue,
        targetValue = endProgressValue,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = animationDuration,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "ComparePreview"
    )

    Box(
        modifier = modifier
            .onGloballyPositioned {
                // the width is measured only once
                if (textWidth.intValue == 0) {
                    // Only the first non-zero width is kept. A later resize does not change the
                    // sweep range.
                    textWidth.intValue = it.size.width
                }
            }
            .background(MaterialTheme.colorScheme.surfaceContainerHighest),
        contentAlignment = Alignment.TopStart
    ) {
        ComparableImages(
            beforeUrl = before,
            afterUrl = after,
            progress = progress,
            onBeforeLoaded = {
                visibilityState.value = Pair(
                    true, visibilityState.value.second
                )
            },
            onAfterLoaded = {
                visibilityState.value = Pair(
                    visibilityState.value.first, true
                )
            }
        )

        if (allowAnimation && showAnimation.value) {
            CompareSeparator(progress = progress)
        }

        if (showBrightLine) {
            // Three colours are spaced evenly from the top: the upper half stays transparent, then
            // the box darkens towards Black60Alpha at the bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color.Transparent,
                                Black60Alpha,
                            ),
                            0f
                        )
                    )
            )
        }

        if (allowAnimation && showAnimation.value && showBeforeAfterText) {
            // The boundaries passed here are the live 10% and 90% values. These are non-zero only
            // after the width is known, which guarantees that BeforeAfterText divides by a
            // positive range.
            BeforeAfterText(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 80.dp),
                progress = progress,
                startBoundary = startProgress.value,
                endBoundary = endProgress.value
            )
        }
    }
}
