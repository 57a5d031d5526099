/*
 * Builds the home destination: a scaffold whose top bar shows a headshot title, a settings icon
 * and, for non-premium users, a pro button, and whose floating button opens the gallery fork for
 * headshot generation. One scroll state is shared: its connection goes on the scaffold modifier
 * and its expended value goes to the floating button. The body collects the view model's state and
 * passes it, with onAction, to HomeContent, so UI events flow back to the model.
 */
package ai.prinolix.retake.android.screens.home

import ai.prinolix.retake.android.components.SelectImageFab
import ai.prinolix.retake.android.components.layouts.VertCenteredRow
import ai.prinolix.retake.android.components.rememberScrollingState
import ai.prinolix.retake.android.components.scaffold.FabState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffold
import ai.prinolix.retake.android.components.topbar.components.ProButton
import ai.prinolix.retake.android.components.topbar.components.SettingsIcon
import ai.prinolix.retake.android.components.topbar.components.TopBarTitle
import ai.prinolix.retake.android.providers.LocalPremiumProvider
import ai.prinolix.retake.android.screens.destinations.GalleryForkDestination
import ai.prinolix.retake.android.screens.galleryFork.GalleryForkNavArgs
import ai.prinolix.retake.android.screens.generate.models.GenerateType
import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel

/**
 * Gets the view model from Koin by default, so callers usually pass only the navigator.
 */
@Composable
@Destination
fun HomeScreen(
    navigator: DestinationsNavigator,
    model: HomeViewModel = koinViewModel()
) {
    val premium = LocalPremiumProvider.current
    // The pair is split: expended.value is read by the floating button, and connection is attached
    // as nested scroll on the next line.
    val (expended, connection) = rememberScrollingState()
    val scrollConnection = Modifier.nestedScroll(connection)

    RetakeScaffold(
        navigator = navigator,
        modifier = scrollConnection,
        scaffoldState = HomeScaffoldState,
        customizeTopBarScope = {
            it.copy(
                actionSlot = { defaultFeatures ->
                    TopBarTitle(DefaultFeatureName.AI_HEADSHOT, defaultFeatures)
                    VertCenteredRow {
                        // The pro button shows only when the premium flag is false; the settings
                        // icon always shows.
                        if (premium.not()) ProButton()
                        SettingsIcon()
                    }
                },
            )
        },
        customizeFloatingActivityScope = {
            it.copy(
                fab = {
                    SelectImageFab(expended.value) {
                        // The gallery fork receives Headshot as its destination, matching the
                        // AI_HEADSHOT title in the top bar.
                        navigator.navigate(
                            GalleryForkDestination(
                                GalleryForkNavArgs(
                                    destination = GenerateType.Headshot
                                )
                            )
                        )
                    }
                }
            )
        },
        customizeBottomBarScope = {
            it.copy(true)
        },
    ) {

        // Collection pauses while the lifecycle is below STARTED and resumes after.
        val state = model.state.collectAsStateWithLifecycle()

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HomeContent(state.value, model::onAction)
        }
    }
}
