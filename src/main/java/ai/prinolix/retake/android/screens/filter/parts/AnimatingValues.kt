package ai.prinolix.retake.android.screens.filter.parts

/**
 * Grid item indexes to animate for the current top row.
 */
data class AnimatingValues(
    val first: Int = 0,
    val second: Int = 0,
    val third: Int = 0,
    val fourth: Int = 0
)
