package app.discount.parts

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect

/**
 * Horizontal dashed line drawn across the full width, centered vertically.
 * @param modifier Modifier
 * @param color line color
 * @param strokeWidth line thickness, 3f by default
 * @param gapLength space between dashes, 15f by default
 * @param dashLength length of each dash, 30f by default
 **/
@Composable
fun StrokeLine(
    modifier: Modifier = Modifier,
    color: Color,
    strokeWidth: Float = 3f,
    gapLength: Float = 15f,
    dashLength: Float = 30f
) {

    // fillMaxWidth is added after the caller's modifier, so the line always spans the available
    // width. The caller's modifier sets the height, and with zero height the line sits at y = 0.
    Canvas(modifier = modifier.fillMaxWidth()) {

        // The dash pattern is dash then gap, starting at phase 0. With the defaults each 45px
        // period is 30 drawn and 15 blank, so a 300px width holds about 6.7 periods.
        drawLine(
            color = color,

            start = Offset(0f, size.height / 2),

            end = Offset(size.width, size.height / 2),

            strokeWidth = strokeWidth,

            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(dashLength, gapLength),
                0f
            )

        )
    }
}
