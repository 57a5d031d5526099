/*
 * Sets up one screen in a shared scaffold and puts the given navigator in scope for the screen
 * content and for the top bar and fab actions. The RetakeScaffold call builds and remembers a copy
 * of the given state with those actions wrapped. It hands that copy to the controller from
 * LocalScaffoldController and draws only the content inside a full-size box with the theme
 * background.
 */
package ai.prinolix.retake.android.components.scaffold

import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.providers.LocalScaffoldController
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * With the default lambdas, each bar just gets back its own part of state, so the actions shown
 * are the state's own actions, now wrapped.
 */
@Composable
fun RetakeScaffold(
    navigator: DestinationsNavigator,
    modifier: Modifier = Modifier,
    state: RetakeScaffoldState = DefaultRetakeScaffoldState.showTopBar,
    topBar: (TopBarState) -> TopBarState = { state.topBarState },
    fab: (FabState) -> FabState = { state.fabState },
    bottomBar: (BottomBarState) -> BottomBarState = { state.bottomBarState },
    content: @Composable BoxScope.() -> Unit,
) {
    // Top bar and fab actions are wrapped so they see this screen's navigator.
    val scaffoldState =
        remember(navigator, state, topBar, fab, bottomBar) {
            // A new navigator, state, topBar, fab or bottomBar value rebuilds the copy.
            state.copy(
                topBarState =
                    state.topBarState.copy(
                        actions = { features ->
                            CompositionLocalProvider(LocalDestinationNavigator provides navigator) {
                                // Only the actions of the TopBarState returned by topBar are used;
                                // every other top bar field keeps its value from state.topBarState
                                // through copy.
                                topBar(state.topBarState).actions(this, features)
                            }
                        },
                    ),
                fabState =
                    state.fabState.copy(
                        actions = {
                            CompositionLocalProvider(LocalDestinationNavigator provides navigator) {
                                // As with the top bar, only the returned FabState's actions matter
                                // here, and the other fab fields come from state.fabState.
                                fab(state.fabState).actions()
                            }
                        },
                    ),
                bottomBarState = state.bottomBarState.copy(show = state.bottomBarState.show),
            )
        }
    // The top bar, fab and bottom bar are not drawn in this function; their state only reaches the
    // screen through this controller.
    val controller = LocalScaffoldController.current
    // Keyed on scaffoldState, this pushes the state on entry and again whenever it is rebuilt.
    LaunchedEffect(scaffoldState) {
        controller.updateState(scaffoldState)
    }

    // The content gets the same navigator that the wrapped actions get.
    CompositionLocalProvider(LocalDestinationNavigator provides navigator) {
        Box(
            modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}
