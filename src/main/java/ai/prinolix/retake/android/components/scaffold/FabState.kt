/*
 * Holds FAB visibility and its composable actions content; hidden and empty by default.
 */
package ai.prinolix.retake.android.components.scaffold

import androidx.compose.runtime.Composable

data class FabState(
    val show: Boolean = false,
    val actions: @Composable () -> Unit = {},
)
