package splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.splash.SplashContent
import navigation.DestinationHost
import org.koin.androidx.compose.koinViewModel
import routes.NavRoute
import scaffold.DefaultRetakeScaffoldState
import scaffold.RetakeScaffold

@Composable
fun SplashScreen(
    navigator: DestinationHost,
    viewModel: SplashViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    RetakeScaffold(
        navigator = navigator,
        state = DefaultRetakeScaffoldState.hideAll
    ) {
        SplashContent(state = state, action = viewModel::onAction)
    }
}

fun DestinationHost.navigateTo(direction: NavRoute, route: String) {
    this.navigate(direction) {
        // Inclusive pops the given route too, so Back cannot return to it.
        popUpTo(route = route) { inclusive = true }
    }
}
