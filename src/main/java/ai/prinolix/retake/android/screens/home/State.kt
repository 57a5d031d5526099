/*
 * Composable getters that assemble the home screen's scaffold configuration. They combine the
 * default top bar's shown state, a FabState built with true and the default bottom bar's shown
 * state into one RetakeScaffoldState.
 */
package ai.prinolix.retake.android.screens.home

import ai.prinolix.retake.android.components.scaffold.BottomBarState
import ai.prinolix.retake.android.components.scaffold.DefaultBottomBarState
import ai.prinolix.retake.android.components.scaffold.DefaultTopBarState
import ai.prinolix.retake.android.components.scaffold.FabState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffoldState
import ai.prinolix.retake.android.components.scaffold.TopBarState
import androidx.compose.runtime.Composable

val HomeScaffoldState: RetakeScaffoldState
   /**
    * This is a getter, not a stored value, so each read builds a new RetakeScaffoldState.
    */
   @Composable get() = RetakeScaffoldState(
      topBarState = HomeTopBarState,
      fabState = HomeFabState,
      bottomBarState = BottomBarState
   )

val HomeTopBarState: TopBarState
   @Composable get() =
      DefaultTopBarState.show

val BottomBarState: BottomBarState
   @Composable get() =
      DefaultBottomBarState.show

val HomeFabState: FabState
   @Composable get() =
      FabState(true)
