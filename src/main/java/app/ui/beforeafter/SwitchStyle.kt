package app.ui.beforeafter

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import t5.h_2
import t6.p1_2
import t6.x2_2

/**
 * Every field is private and fixed at construction, so a different look needs a new instance.
 */
class SwitchStyle(
    private val borderColor: p1_2 = p1_2.b.g(),
    private val borderWidth: Dp = 1.5.dp,
    private val checked: Boolean = false,
    private val thumbColor: p1_2 = p1_2.b.g(),
    private val trackColor: p1_2 = p1_2.b.c(),
    private val thumbShape: x2_2 = h_2.f(),
    private val thumbPadding: Dp = 2.dp,
    private val mode: Int = s1.d_2.f,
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
     * The elevation is read from thumbDepth, which defaults to 10.
     */
    fun getThumbElevation() = thumbDepth
    fun getMode() = mode
    fun getThumbShape() = thumbShape
}
