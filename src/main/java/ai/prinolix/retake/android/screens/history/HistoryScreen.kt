package ai.prinolix.retake.android.screens.history

import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.android.components.scaffold.RetakeScaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel

/**
 * Screen that displays past generations.
 *
 * @param navigator : Easy access to app screen navigation.
 * @param model : ViewModel associated with this screen.
 */
@Destination
@Composable
fun HistoryScreen(
    navigator: DestinationsNavigator,
    prompt: Prompt?,
    model: HistoryViewModel = koinViewModel()
) {
    // Copying the scaffold's default top bar keeps its other settings and only blanks the title.
    RetakeScaffold(
        navigator = navigator,
        scaffoldState = GenerateScaffoldState,
        topBar = {
            it.copy(
                title = {}
            )
        }
    ) {
        // Collecting the state recomposes the content on every new value; actions go straight to
        // the view model.
        HistoryContent(state = model.state.collectAsState().value, onAction = model::onAction)
    }
}
