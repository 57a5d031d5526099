/*
 * Shows the save screen by collecting the view model's state and passing its current value, along
 * with the view model's action handler, to saveScreenContent inside the shared scaffold, whose top
 * bar gets this screen's actions.
 */
package app.compose.save

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import scaffold.RetakeScaffold

@Composable
fun SaveScreen(
    navigator: DestinationsNavigator,
    viewModel: SaveViewModel = koinViewModel(),
) {
    // Reading uiState.value inside the content recomposes it whenever the view model emits a new
    // state.
    val uiState = viewModel.state.collectAsState()
    RetakeScaffold(
        navigator = navigator,
        topBar = { it.copy(actions = SaveScreenComposables.topBarActions) },
    ) {
        saveScreenContent(uiState.value, viewModel::onAction)
    }
}
