/*
 * Scaffold state for settings, with the default top bar shown and the floating action button
 * hidden. The getter is composable, so it can only be read during composition and is re-evaluated
 * on each read.
 */
package ai.prinolix.retake.android.screens.settings

import ai.prinolix.retake.android.components.scaffold.DefaultFabState
import ai.prinolix.retake.android.components.scaffold.DefaultTopBarState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffoldState
import androidx.compose.runtime.Composable

val SettingsScaffoldState @Composable get() = RetakeScaffoldState(
    topBarState = DefaultTopBarState.show,
    fabState = DefaultFabState.hide
)
