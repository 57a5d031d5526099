/*
 * Wraps screen content in a Material 3 scaffold whose top bar and centred floating button are
 * drawn from one shared state holder. The holder is created here and provided through a
 * composition local, so composables inside content reach the same holder. The scaffold reads its
 * state value to build the top bar and shows the FAB actions only while the FAB flag is set.
 */
package scaffold

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.providers.ScaffoldStateHolder
import app.providers.ScaffoldStateLocal
import androidx.navigation.NavHostController
import app.ui.topbar.TopBar

/**
 * Parent composable hosting the top bar, the FAB and the screen content
 */
@Composable
fun RetakeParentScaffold(
    navController : NavHostController,
    content : @Composable (PaddingValues) -> Unit,
) {

    // Remember keeps one holder across recompositions, so bar state is not reset each time this
    // recomposes.
    val scaffoldState = remember { ScaffoldStateHolder() }
    CompositionLocalProvider(ScaffoldStateLocal provides scaffoldState) {
        val states = ScaffoldStateLocal.current.state
        // Content insets are zeroed top and bottom, so the padding passed to content comes from
        // the scaffold bars.
        Scaffold(
            topBar = {
                TopBar(
                    states.value.topBarState,
                )
            },
            floatingActionButton = {
                if (states.value.fabState.show) states.value.fabState.actions()
            },
            contentWindowInsets = WindowInsets(bottom = 0.dp, top = 0.dp),
            containerColor = MaterialTheme.colorScheme.background,
            floatingActionButtonPosition = FabPosition.Center,
            content = {
                content(it)
            },
        )
    }


}
