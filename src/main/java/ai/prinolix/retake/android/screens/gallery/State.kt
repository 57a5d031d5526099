/*
 * Gives the gallery screen's scaffold setup: top bar shown, floating action button hidden.
 */
package ai.prinolix.retake.android.screens.gallery

import ai.prinolix.retake.android.components.scaffold.DefaultFabState
import ai.prinolix.retake.android.components.scaffold.DefaultTopBarState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffoldState
import androidx.compose.runtime.Composable

/**
 * Read only from composable code; each read builds a new RetakeScaffoldState.
 */
val GalleryScaffoldState: RetakeScaffoldState
    @Composable
    get() = RetakeScaffoldState(
        topBarState = DefaultTopBarState.show,
        fabState = DefaultFabState.hide
    )
