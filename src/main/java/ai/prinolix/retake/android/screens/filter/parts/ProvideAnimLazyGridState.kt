/*
 * Tracks which row of a lazy grid is at the top and, when it changes, picks four item indexes
 * around it to animate. The caller gets the state holding those indexes together with the grid
 * state, both remembered across recompositions.
 */
package ai.prinolix.retake.android.screens.filter.parts

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun rememberAnimLazyGridState(): Pair<State<AnimatingValues>, LazyGridState> {
    val gridState = rememberLazyGridState()
    // derivedStateOf changes the effect key only when the top row changes, not on every scroll
    // offset.
    val firstRow = remember {
        derivedStateOf {
            gridState.layoutInfo.visibleItemsInfo.firstOrNull()?.row
        }
    }
    val animatingIndexes = remember {
        mutableStateOf(AnimatingValues())
    }
    LaunchedEffect(firstRow.value) {
        // Null while no item is laid out; the last indexes are then kept.
        firstRow.value?.let {
            val firstIndex = it * 2
            when {
                // Odd row 3 gives firstIndex 6 and indexes 4, 7, 8, 11; even row 2 gives 4 and
                // indexes 3, 4, 7, 8; row 0 yields -1 as the first index.
                it % 2 == 1 -> {
                    animatingIndexes.value = AnimatingValues(
                        first = firstIndex - 2,
                        second = firstIndex + 1,
                        third = firstIndex + 2,
                        fourth = firstIndex + 5,
                    )
                }

                else -> {
                    animatingIndexes.value = AnimatingValues(
                        first = firstIndex - 1,
                        second = firstIndex,
                        third = firstIndex + 3,
                        fourth = firstIndex + 4
                    )
                }
            }
        }
    }
    return remember { animatingIndexes to gridState }
}
