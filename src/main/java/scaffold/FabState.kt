/*
 * Floating button state holding a visibility flag and its composable actions, hidden and empty by
 * default.
 */
package scaffold

import androidx.compose.runtime.Composable

data class FabState(
    val show : Boolean = false,
    val actions : @Composable () -> Unit = {}
)
