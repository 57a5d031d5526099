/*
 * Renders the save screen. It collects the view model's state and builds a top bar whose home
 * button pops back to the filter screen or to the home screen, depending on the image's prompt.
 * The state and the model's action handler then go to the content inside the scaffold.
 */
package ai.prinolix.retake.android.screens.save

import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.android.components.layouts.VertCenteredRow
import ai.prinolix.retake.android.components.scaffold.RetakeScaffold
import ai.prinolix.retake.android.components.scaffold.TopBarState
import ai.prinolix.retake.android.components.topbar.components.HomeButton
import ai.prinolix.retake.android.screens.destinations.FilterScreenDestination
import ai.prinolix.retake.android.screens.destinations.HomeScreenDestination
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel

@Composable
fun SaveScreen(navigator: DestinationsNavigator, model: SaveViewModel = koinViewModel()) {
    // The State holder is kept, not its value, so the home-button lambda reads the current image
    // at click time rather than the image present when it was remembered.
    val state = model.state.collectAsState()
    val saveScaffoldState = SaveScaffoldState
    // The updater is remembered per state holder and navigator, so the scaffold receives the same
    // function instance across recompositions unless either changes.
    val topBarStateUpdater: (TopBarState) -> TopBarState = remember(state, navigator) {
        { topBarState ->
            topBarState.copy(
                content = {
                    VertCenteredRow() {}
                    val onHomeClick: () -> Unit = remember(state, navigator) {
                        {
                            // Images made from a filter prompt go back to the filter screen
                            val prompt = state.value.image?.style?.prompt
                            if (prompt is Prompt.Filter) {
                                // The second argument is inclusive=false, so everything above the
                                // destination is popped while the destination itself stays on the
                                // stack as the visible screen.
                                navigator.popBackStack(FilterScreenDestination, false)
                            } else {
                                navigator.popBackStack(HomeScreenDestination, false)
                            }
                        }
                    }
                    HomeButton(onClick = onHomeClick)
                }
            )
        }
    }
    RetakeScaffold(
        navigator,
        scaffoldState = saveScaffoldState,
        topBarStateUpdater = topBarStateUpdater
    ) {
        SaveScreenContent(
            state = state.value,
            onAction = model::onAction
        )
    }
}
