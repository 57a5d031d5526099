/*
 * Builds a nested scroll connection that reads vertical pre-scroll deltas to decide whether a
 * floating action button should be expanded. It returns that flag as State together with the
 * connection.
 */
package ai.prinolix.retake.android.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

private const val FAB_HEIGHT = 60

@Composable
fun rememberScrollingState(): Pair<State<Boolean>, NestedScrollConnection> {
    val fabExpandedState = remember { mutableStateOf(true) }
    val fabOffsetHeightPx = remember { mutableStateOf(0f) }
    // Converts 60 dp to pixels for the current density; this bounds how far the offset can move
    // below 0.
    val fabHeightPx = with(LocalDensity.current) {
        FAB_HEIGHT.dp.roundToPx().toFloat()
    }
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Track the offset within [-fabHeightPx, 0]; the FAB is expanded only at 0 or above
                val delta = available.y
                val newOffset = fabOffsetHeightPx.value + delta
                fabOffsetHeightPx.value = newOffset.coerceIn(-fabHeightPx, 0f)
                // The check uses the unclamped value. At offset 0, a delta of -5 collapses the
                // FAB, while +5 keeps it expanded and stores 0.
                fabExpandedState.value = newOffset >= 0f

                // Returning Offset.Zero consumes nothing, so the child still receives the full
                // scroll.
                return Offset.Zero
            }
        }
    }
    return remember { fabExpandedState to nestedScrollConnection }

}
