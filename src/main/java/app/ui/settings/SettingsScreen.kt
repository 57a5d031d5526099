/*
 * Shows the settings screen inside RetakeScaffold, using a copy of the top bar with its show flag
 * and actions replaced, and draws the body from SettingsScreenLambdas.
 */
package app.ui.settings

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import scaffold.DefaultRetakeScaffoldState
import scaffold.RetakeScaffold

@Composable
fun SettingsScreen(navigator: DestinationsNavigator) = RetakeScaffold(
    navigator = navigator,
    state = DefaultRetakeScaffoldState.showTopBar,
    topBar = { it.copy(show = false, actions = SettingsScreenLambdas.copyContent) },
    content = SettingsScreenLambdas.scaffoldContent
)
