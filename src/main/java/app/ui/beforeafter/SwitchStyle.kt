/*
 * Holds a switch's visual settings as private constructor values with defaults. Getter methods
 * expose them for reading only.
 */
package app.ui.beforeafter

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Every field is a val fixed at construction, so a different look needs a new instance. mode is a
 * plain Int defaulting to 0 with no range check.
 */
class SwitchStyle(
    private val borderColor: Color = Color.White,
    private val borderWidth: Dp = 1.5.dp,
    private val checked: Boolean = false,
    private val thumbColor: Color = Color.White,
    private val trackColor: Color = Color.Gray,
    private val thumbShape: Shape = CircleShape,
    private val thumbPadding: Dp = 2.dp,
    private val mode: Int = 0,
    private val thumbSize: Dp = 36.dp,
    private val thumbDepth: Float = 10f
) {
    fun getBorderWidth() = borderWidth
    fun getThumbColor() = thumbColor
    fun getThumbPadding() = thumbPadding
    fun isChecked() = checked
    fun getTrackColor() = trackColor
    fun getBorderColor() = borderColor
    /**
     * Returns thumbDepth, a raw Float defaulting to 10f rather than a Dp.
     */
    fun getThumbElevation() = thumbDepth
    fun getMode() = mode
    fun getThumbShape() = thumbShape
}
