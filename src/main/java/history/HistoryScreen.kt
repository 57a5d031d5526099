/*
 * Registers the history screen as a navigation destination and hosts HistoryContent inside the app
 * scaffold with the top bar shown. The view model, obtained through Koin by default, supplies the
 * state and receives the content's actions.
 */
package history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.entities.Prompt
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import org.koin.androidx.compose.koinViewModel
import scaffold.DefaultRetakeScaffoldState
import scaffold.RetakeScaffold

@RootNavGraph
@Destination

@Composable
fun HistoryScreen(
    navigator: DestinationsNavigator,
    prompt: Prompt?,
    viewModel: HistoryViewModel = koinViewModel(),
) {
    // topBar keeps the default top bar state and replaces only its actions.
    RetakeScaffold(
        navigator = navigator,
        state = DefaultRetakeScaffoldState.showTopBar,

        topBar = {
            it.copy(
                actions = HistoryComposables.topBarActions,
            )
        },

        ) {
        // collectAsState recomposes the content whenever the view model emits a new HistoryState.
        HistoryContent(
            state = viewModel.state.collectAsState().value,
            onAction = viewModel::onAction,
        )
    }
}
