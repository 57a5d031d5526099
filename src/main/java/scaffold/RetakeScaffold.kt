/*
 * Hands a screen's bar setup to the holder from ScaffoldStateLocal, which draws the bars
 * elsewhere, and draws the content here. Caller lambdas are folded into a copy of the given state,
 * with top bar and FAB actions wrapped so DestinationNavigatorLocal supplies the navigator
 * wherever they are drawn.
 */
package scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.providers.DestinationNavigatorLocal
import app.providers.ScaffoldStateLocal
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun RetakeScaffold(
    navigator: DestinationsNavigator,
    modifier: Modifier = Modifier,
    state: RetakeScaffoldState =
        DefaultRetakeScaffoldState.showTopBar,
    topBar: (TopBarState) -> TopBarState = { state.topBarState },
    fab: (FabState) -> FabState = { state.fabState },
    bottomBar: (BottomBarState) -> BottomBarState = { state.bottomBarState },
    content: @Composable BoxScope.() -> Unit,
) {
    // Bar actions are wrapped so they can reach the navigator when drawn by the host.
    val newState = remember(navigator, topBar) {
        state.copy(
            topBarState = state.topBarState.copy(
                actions = {
                    CompositionLocalProvider(
                        DestinationNavigatorLocal provides navigator
                    ) {
                        // topBar runs each time the actions are drawn, and only its result's
                        // actions are used. this is the host's RowScope.
                        topBar(state.topBarState).actions(this)
                    }
                },
            ),
            fabState = state.fabState.copy(
                actions = {
                    CompositionLocalProvider(
                        DestinationNavigatorLocal provides navigator
                    ) {
                        fab(state.fabState).actions()
                    }
                }
            ),
            bottomBarState = bottomBar(state.bottomBarState)
        )
    }
    // Read during composition, since the effect block below cannot read composition locals.
    val scaffoldStateHolder = ScaffoldStateLocal.current
    LaunchedEffect(Unit) {
        // Runs once each time this scaffold enters composition.
        scaffoldStateHolder.setMutableState(newState)
    }

    // Content gets the navigator through the same local as the bar actions.
    CompositionLocalProvider(
        DestinationNavigatorLocal provides navigator
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(androidx.compose.material.MaterialTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
