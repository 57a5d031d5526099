/*
 * Immutable bottom bar visibility flag, hidden unless show is passed as true.
 */
package scaffold

data class BottomBarState(
    val show : Boolean = false
)
