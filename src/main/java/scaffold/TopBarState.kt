package scaffold

import androidx.compose.runtime.Composable
import ui.padding.VertCenteredRowScope

/**
 * Hidden by default, and its actions draw nothing unless replaced.
 */
data class TopBarState(
    val show: Boolean = false,
    val actions: @Composable VertCenteredRowScope.() -> Unit = {}
)
