/*
 * Composable getters that describe the filter screen's scaffold: the top and bottom bars use their
 * default shown states, and the floating action button is visible. FilterScaffoldState combines
 * the three, and because these are getters, each read builds a new value.
 */
package ai.prinolix.retake.android.screens.filter

import ai.prinolix.retake.android.components.scaffold.BottomBarState
import ai.prinolix.retake.android.components.scaffold.DefaultBottomBarState
import ai.prinolix.retake.android.components.scaffold.DefaultTopBarState
import ai.prinolix.retake.android.components.scaffold.FabState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffoldState
import ai.prinolix.retake.android.components.scaffold.TopBarState
import androidx.compose.runtime.Composable

val FilterTopBarState: TopBarState
    @Composable
    get() = DefaultTopBarState.show

val FilterFabState: FabState
    @Composable
    get() = FabState(
        isFabVisible = true,
    )

val BottomBarState: BottomBarState
    @Composable
    get() = DefaultBottomBarState.show

val FilterScaffoldState: RetakeScaffoldState
    @Composable
    get() = RetakeScaffoldState(
        topBarState = FilterTopBarState,
        fabState = FilterFabState,
        bottomBarState = BottomBarState
    )
