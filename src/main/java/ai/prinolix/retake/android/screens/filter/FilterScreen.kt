/*
 * Shows the AI filters screen inside the shared scaffold, with a top bar, a floating button and a
 * bottom bar around the filter content. The top bar holds the title, an upgrade button that
 * depends on premium status, and a settings icon. A single scrolling state drives two things: its
 * nested-scroll connection goes on the scaffold's modifier, and its current value is passed to the
 * floating button. The floating button opens the gallery fork for a filter generation. The view
 * model's state flow feeds FilterContent, and user actions go back through the model's onAction.
 */
package ai.prinolix.retake.android.screens.filter

import ai.prinolix.retake.android.components.SelectImageFab
import ai.prinolix.retake.android.components.layouts.VertCenteredRow
import ai.prinolix.retake.android.components.rememberScrollingState
import ai.prinolix.retake.android.components.scaffold.BottomBarState
import ai.prinolix.retake.android.components.scaffold.FabState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffold
import ai.prinolix.retake.android.components.scaffold.TopBarState
import ai.prinolix.retake.android.components.topbar.components.ProButton
import ai.prinolix.retake.android.components.topbar.components.SettingsIcon
import ai.prinolix.retake.android.components.topbar.components.TopBarTitle
import ai.prinolix.retake.android.providers.LocalPremiumProvider
import ai.prinolix.retake.android.screens.destinations.GalleryForkDestination
import ai.prinolix.retake.android.screens.galleryFork.GalleryForkNavArgs
import ai.prinolix.retake.android.screens.generate.models.GenerateType
import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import org.koin.androidx.compose.koinViewModel

@Composable
fun FilterScreen(
    navigator: DestinationsNavigator,
    model: FilterViewModel = koinViewModel(),
) {
    // Premium status is read from the composition local and used as the key for the top bar
    // lambda, so the lambda is rebuilt when the status changes; with a constant key the upgrade
    // button would keep its first visibility.
    val premium = LocalPremiumProvider.current
    // Destructures into a state holder and its nested-scroll connection; the connection and the
    // state must come from the same call so scroll events reach the state the button reads.
    val (state, connection) = rememberScrollingState()
    RetakeScaffold(
        navigator = navigator,
        modifier = Modifier.nestedScroll(connection),
        state = getFilterScaffoldState(),
        topBar = remember(premium) {
            { topBar: TopBarState ->
                topBar.copy(content = { defaultFeatures ->
                    TopBarTitle(DefaultFeatureName.AI_FILTERS, defaultFeatures)
                    VertCenteredRow {
                        // The upgrade button is only shown to non-premium users
                        if (!premium) {
                            ProButton()
                        }
                        SettingsIcon()
                    }
                })
            }
        },
        floatingActionButton = remember(state, navigator) {
            { fab: FabState ->
                fab.copy(content = {
                    SelectImageFab(
                        state.value,
                        remember(navigator) {
                            {
                                // The inner remember keeps the click lambda stable across
                                // recompositions for the same navigator; the navigation marks the
                                // gallery request with GenerateType.Filter.
                                navigator.navigate(
                                    GalleryForkDestination(
                                        GalleryForkNavArgs(generateType = GenerateType.Filter)
                                    )
                                )
                            }
                        }
                    )
                })
            }
        },
        bottomBar = { bottomBar: BottomBarState -> bottomBar.copy(true) },
    ) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
        // flow updates are processed in the background.
        FilterContent(
            state = model.state.collectAsStateWithLifecycle().value,
            onAction = model::onAction
        )
    }
}
