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
    // Collecting as Compose state makes the screen recompose whenever the view model emits a new
    // SaveState.
    val uiState = viewModel.uiState.collectAsState()
    RetakeScaffold(
        navigator = navigator,
        topBar = saveScreenTopBar(),
        systemBars = { it.copy(style = SaveBarStyle.Default) },
    ) {
        // The content only reads the state and reports user actions back through onAction.
        SaveScreenContent(uiState.value, viewModel::onAction)
    }
}
