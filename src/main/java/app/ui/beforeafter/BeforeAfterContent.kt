/*
 * Draws a before/after comparison as two stacked contents, each clipped at the divider x = width ×
 * position / 100. BeforeAfterOrder picks which content sits on the start side, and switchContent
 * is drawn over both with the measured size and the position. SwitchTrack uses the same x formula
 * for its divider line and handle, so they line up with the clip edge. The position itself belongs
 * to the caller: dragging only reports new values, and the slider moves once the caller passes the
 * new position back.
 */
package app.ui.beforeafter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

// The before/after slider: the start content is shown left of the divider at `position` (0..100 %
// of the width), the end content right of it. Dragging reports the new position when
// onPositionChange is given.
@Composable
fun BeforeAfterContent(
    modifier: Modifier = Modifier,
    position: Float,
    onPositionChange: ((Float) -> Unit)?,
    beforeLabelVisible: Boolean,
    afterLabelVisible: Boolean,
    style: BeforeAfterOrder,
    beforeContent: @Composable () -> Unit,
    clipToBounds: Boolean,
    afterContent: @Composable () -> Unit,
    beforeLabel: @Composable BoxScope.() -> Unit,
    afterLabel: @Composable BoxScope.() -> Unit,
    switchContent: @Composable (Size, Float) -> Unit,
) {
    // Holds Size.Zero until the first layout measures the box, so switchContent gets a zero size
    // on the first composition.
    var size by remember { mutableStateOf(Size.Zero) }
    // With AfterBefore this is false, and the after content takes the start side instead.
    val beforeFirst = style == BeforeAfterOrder.BeforeAfter
    Box(
        modifier = modifier
            .then(if (clipToBounds) Modifier.clipToBounds() else Modifier)
            .onSizeChanged { size = it.toSize() }
            .pointerInput(onPositionChange) {
                // Keying pointerInput on the callback restarts the detector when the callback
                // changes. With null no drag is detected, so the slider is display-only. The touch
                // x becomes a percent of the pointer scope's own size: x 270 on width 1080 gives
                // 25. The coerceIn holds drags past either edge at 0 or 100.
                if (onPositionChange != null) detectHorizontalDragGestures { change, _ ->
                    onPositionChange((change.position.x / this.size.width * 100f).coerceIn(0f, 100f))
                }
            }
    ) {
        // The label is clipped together with its content, so it vanishes as the divider passes
        // over it.
        Box(Modifier.clipSide(position, start = beforeFirst)) {
            beforeContent()
            if (beforeLabelVisible) beforeLabel()
        }
        // Exactly one of the two boxes is on the start side, so the two clips split the width with
        // no overlap.
        Box(Modifier.clipSide(position, start = !beforeFirst)) {
            afterContent()
            if (afterLabelVisible) afterLabel()
        }
        // Drawn last, so it lies above both contents and their labels.
        switchContent(size, position)
    }
}

// Keeps only the part of the content on the start (or end) side of the divider.
private fun Modifier.clipSide(position: Float, start: Boolean) = drawWithContent {
    // Width 1000 px at position 30 gives x = 300: the start side keeps 0 to 300 and the end side
    // keeps 300 to 1000.
    val x = size.width * position / 100f
    if (start) clipRect(right = x) { this@drawWithContent.drawContent() }
    else clipRect(left = x) { this@drawWithContent.drawContent() }
}

// The divider line and its draggable handle, drawn over a container of the given size in pixels.
@Composable
fun SwitchTrack(
    containerWidth: Float,
    containerHeight: Float,
    position: Float,
    style: SwitchStyle,
    cornerRadius: Float? = null,
    handleSize: Dp,
    isTransitioning: Boolean,
) {
    // The container size arrives in pixels and is turned into dp for the size modifier.
    val (width, height) = with(LocalDensity.current) { containerWidth.toDp() to containerHeight.toDp() }
    val x = containerWidth * position / 100f
    val shape = style.getThumbShape()
    Box(
        Modifier
            .size(width, height)
            .then(if (cornerRadius != null) Modifier.clip(RoundedCornerShape(cornerRadius)) else Modifier)
    ) {
        // The line is shifted left by half its width so it is centred on x. For example, a 4 px
        // border at x = 300 is offset to 298.
        Box(
            Modifier
                .offset { IntOffset((x - style.getBorderWidth().toPx() / 2).roundToInt(), 0) }
                .width(style.getBorderWidth())
                .fillMaxHeight()
                .background(style.getBorderColor())
        )
        // The handle appears only while isTransitioning. CenterStart centres it vertically, and
        // the half-size offset centres it on x. Its layers are the shadow, the track colour, the
        // border, then the thumb colour inside the padding.
        if (isTransitioning) Box(
            Modifier
                .align(Alignment.CenterStart)
                .offset { IntOffset((x - handleSize.toPx() / 2).roundToInt(), 0) }
                .size(handleSize)
                .shadow(style.getThumbElevation().dp, shape)
                .background(style.getTrackColor(), shape)
                .border(style.getBorderWidth(), style.getBorderColor(), shape)
                .padding(style.getThumbPadding())
                .background(style.getThumbColor(), shape)
        )
    }
}
