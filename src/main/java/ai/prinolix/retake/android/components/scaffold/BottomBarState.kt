/*
 * Holds whether the bottom bar is visible; hidden by default.
 */
package ai.prinolix.retake.android.components.scaffold

data class BottomBarState(
    val show: Boolean = false,
)
