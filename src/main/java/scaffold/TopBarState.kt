/*
 * Top bar setup, hidden by default, whose actions are composed with a RowScope receiver.
 */
package scaffold

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

data class TopBarState(
    val show: Boolean = false,
    val actions: @Composable RowScope.() -> Unit = {}
)
