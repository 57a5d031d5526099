/*
 * Shows the splash screen: it collects the view model's state in a lifecycle-aware way and passes
 * it to SplashContent inside RetakeScaffold using the hideAll state. A navigator extension
 * navigates to a direction and clears the back stack up to a given route.
 */
package splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.splash.SplashContent
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import org.koin.androidx.compose.koinViewModel
import scaffold.DefaultRetakeScaffoldState
import scaffold.RetakeScaffold

@Composable
fun SplashScreen(
    navigator: DestinationsNavigator,
    viewModel: SplashViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    RetakeScaffold(
        navigator = navigator,
        state = DefaultRetakeScaffoldState.hideAll
    ) {
        SplashContent(state = state, onAction = viewModel::onAction)
    }
}

fun DestinationsNavigator.navigateTo(direction: Direction, route: String) {
    this.navigate(direction) {
        // Setting inclusive to true pops the named route itself, so pressing back cannot return to
        // it.
        popUpTo(route = route) { inclusive = true }
    }
}
