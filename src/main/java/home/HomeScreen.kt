/*
 * Renders the home screen inside the app scaffold, drawing content only once the view model emits
 * a Content state and sending user actions back to its onAction.
 */
package home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator as DestinationHost
import org.koin.androidx.compose.koinViewModel
import scaffold.RetakeScaffold

@Composable
fun HomeScreen(
    navigator: DestinationHost,
    viewModel: HomeViewModel = koinViewModel(),
) {
    RetakeScaffold(
        navigator = navigator,
        state = homeScaffoldState
    ) {
        // Collection follows the lifecycle, so state is read only while the screen is at least
        // started.
        val state by viewModel.state.collectAsStateWithLifecycle()
        when (state) {
            is HomeState.Content -> {
                // A delegated local cannot be smart-cast, hence the explicit cast; both Idle and
                // GenerateDialog take this branch.
                HomeContent(
                    uiState = state as HomeState.Content,
                    onAction = viewModel::onAction
                )
            }
            HomeState.Loading -> {
                // nothing is shown while loading
            }
        }
    }
}
