/*
 * Gives the payment screen scaffold settings with the top bar and floating action button both
 * hidden; the composable getter builds a new value on each read.
 */
package ai.prinolix.retake.android.screens.payment

import ai.prinolix.retake.android.components.scaffold.DefaultFabState
import ai.prinolix.retake.android.components.scaffold.DefaultTopBarState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffoldState

import androidx.compose.runtime.Composable

val PremiumScaffoldState: RetakeScaffoldState
    @Composable get() = RetakeScaffoldState(
        topBarState = DefaultTopBarState.hide,
        fabState = DefaultFabState.hide
    )
