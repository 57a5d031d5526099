package app.ui.settings

import androidx.compose.runtime.Composable
import navigation.DestinationHost
import scaffold.RetakeScaffold

/**
 * The top bar state is copied with show = false and the title row as actions; its other fields are
 * kept.
 */
@Composable
fun SettingsScreen(navigator: DestinationHost) = RetakeScaffold(
    navigator = navigator,
    template = settingsTemplate(),
    topBarState = { it.copy(show = false, actions = SettingsScreenLambdas.copyContent) },
    content = SettingsScreenLambdas.scaffoldContent
)
