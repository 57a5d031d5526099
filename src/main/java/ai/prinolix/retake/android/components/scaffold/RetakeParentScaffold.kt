package ai.prinolix.retake.android.components.scaffold

import ai.prinolix.retake.android.components.bottombar.components.BottomNav
import ai.prinolix.retake.android.components.topbar.TopBar
import ai.prinolix.retake.android.providers.LocalScaffoldController
import ai.prinolix.retake.android.providers.ScaffoldController
import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * Root scaffold that provides a [ScaffoldController] and shows the top bar,
 * bottom navigation and floating action button according to its state.
 * @param navController Navigation controller passed to the bottom navigation.
 * @param defaultFeatureList Features passed to the top bar and bottom navigation.
 * @param content Screen content, given the scaffold's inner padding.
 */
@Composable
public fun RetakeParentScaffold(
    navController: NavHostController,
    defaultFeatureList: List<DefaultFeatureName>,
    content: @Composable (PaddingValues) -> Unit,
) {
    // remember keeps one controller across recompositions, so state set by screens is not reset.
    val scaffoldController = remember { ScaffoldController() }

    // Provided around the whole Scaffold so the bars and the content share this controller.
    CompositionLocalProvider(LocalScaffoldController provides scaffoldController) {
        // Read through the local just provided, so this is the same controller that screens below
        // change; reading it by delegation recomposes the bars when the state is replaced.
        val retakeScaffoldState by LocalScaffoldController.current.retakeScaffoldState

        Scaffold(
            topBar = {
                TopBar(retakeScaffoldState.topBarState, defaultFeatureList)
            },

            bottomBar = {
                if (retakeScaffoldState.bottomBarState.show) {
                    BottomNav(navController, defaultFeatureList)
                }
            },

            floatingActionButton = {
                if (retakeScaffoldState.fabState.show) {
                    // The state supplies the FAB content itself; nothing is drawn while show is
                    // false.
                    retakeScaffoldState.fabState.actions()
                }
            },

            floatingActionButtonPosition = FabPosition.End,
            containerColor = MaterialTheme.colorScheme.background,
            contentWindowInsets = WindowInsets(top = 0.dp, bottom = 0.dp),
            content = content,
        )
    }
}
