/*
 * Shows the styles of one category. It collects the view model's state and draws a scaffold whose
 * top bar holds a back button and the category name. The body is StylesContent, which gets the
 * same state and routes each user action to the view model's onAction. The name stays empty until
 * the view model finishes loading.
 */
package screens.styles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import app.components.topbar.BackButton
import app.components.topbar.ScreenName
import com.ramcosta.composedestinations.navigation.DestinationsNavigator as DestinationHost
import org.koin.androidx.compose.koinViewModel
import scaffold.DefaultRetakeScaffoldState
import scaffold.RetakeScaffold

/**
 * [Composable] thats responsible for showing the styles in [StylesScreen].
 */

@Composable
fun StylesScreen(
    navigator: DestinationHost,
    viewModel: StylesViewModel = koinViewModel()
) {
    // collectAsState recomposes the screen on each new emission, so the title and list fill in
    // once the asynchronous load updates the state.
    val state by viewModel.state.collectAsState()
    val scaffoldState = DefaultRetakeScaffoldState.showTopBar

    // The topBar lambda takes the scaffold's config and returns a copy with show forced to true
    // and the back-button row as its actions.
    RetakeScaffold(
        navigator = navigator,
        state = scaffoldState,
        topBar = { config ->
            config.copy(
                show = true,
                actions = {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        BackButton()
                        ScreenName(text = state.categoryName)
                    }
                }
            )
        },
    ) {
        // Passing viewModel::onAction as a method reference sends every action from the content to
        // the view model.
        StylesContent(
            state = state,
            callback = viewModel::onAction
        )
    }
}
