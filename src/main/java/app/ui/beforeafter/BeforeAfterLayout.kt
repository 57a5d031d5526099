/*
 * Shows a before/after comparison by forwarding its settings to BeforeAfterContent and supplying
 * the divider as a SwitchTrack. Labels and contents are passed through unchanged, while
 * switchStyle, cornerRadius and handleSize reach only the track.
 */
package app.ui.beforeafter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.padding.RetakeScaffoldScope

/**
 * The switchContent lambda receives the container size and current position and draws the track
 * across that full width and height; isTransitioning is tied to beforeLabelVisible. Position
 * starts at 50f, and both default labels take their wording from style.
 */
@Composable
fun BeforeAfterLayout(
    // Basic configuration properties
    modifier: Modifier = Modifier,
    beforeLabelVisible: Boolean = true,
    afterLabelVisible: Boolean = true,
    style: BeforeAfterOrder = BeforeAfterOrder.BeforeAfter,

    // Position and interaction properties
    position: Float = 50f,
    onPositionChange: ((Float) -> Unit)? = null,

    // Styling properties
    switchStyle: SwitchStyle = SwitchStyle(),
    // Content
    beforeContent: @Composable () -> Unit,
    clipToBounds: Boolean = false,
    cornerRadius: Float? = null,
    handleSize: Dp = 37.dp,


    afterContent: @Composable () -> Unit,

    // Custom labels
    beforeLabel: @Composable (RetakeScaffoldScope.() -> Unit) = { BeforeLabel(labelType = style) },
    afterLabel: @Composable (RetakeScaffoldScope.() -> Unit) = { AfterLabel(labelType = style) }
) {
    // Delegate to unified composable
    BeforeAfterContent(
        modifier = modifier,
        position = position,
        onPositionChange = onPositionChange,
        beforeLabelVisible = beforeLabelVisible,
        afterLabelVisible = afterLabelVisible,
        style = style,
        beforeContent = beforeContent,
        clipToBounds = clipToBounds,
        afterContent = afterContent,
        beforeLabel = beforeLabel,
        afterLabel = afterLabel,
        switchContent = { size, pos ->
            SwitchTrack(
                containerWidth = size.width,
                containerHeight = size.height,
                position = pos,
                style = switchStyle,
                cornerRadius = cornerRadius,
                handleSize = handleSize,
                isTransitioning = beforeLabelVisible,
            )
        },
    )
}
