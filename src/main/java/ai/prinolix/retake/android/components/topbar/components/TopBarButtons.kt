/*
 * Top-bar icon buttons, each drawn as an Icon tinted with the theme's onSurface colour, with the
 * click modifier applied before the padding so the padding insets the drawn icon inside the 40 or
 * 42 dp tappable box. The back, home and gallery buttons take an optional handler and otherwise
 * fall back to a navigation action on the navigator read from LocalDestinationNavigator. The cross
 * button always navigates up, and the history button only runs the handler its caller supplies.
 */
package ai.prinolix.retake.android.components.topbar.components

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.screens.destinations.GalleryScreenDestination
import ai.prinolix.retake.android.screens.destinations.HomeScreenDestination
import ai.prinolix.retake.android.screens.gallery.models.GalleryScreenNavArgs
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun BackButton(onClick: (() -> Unit)? = null) {
    val navigator = LocalDestinationNavigator.current
    // Keyed on onClick, so the chosen lambda keeps the same instance across recompositions and is
    // rebuilt only when the caller passes a different handler.
    val internalClick = remember(onClick) {
        // Both pairs of braces are needed: the outer pair is the if-branch block and the inner
        // pair is the lambda it yields. With a single pair, navigateUp would run inside remember
        // and the branch would yield Unit.
        if (onClick == null)
            { { navigator.navigateUp() } }
        else
            onClick
    }
    Icon(
        painter = painterResource(R.drawable.arrow_back),
        contentDescription = "Back",
        modifier = Modifier
            .size(42.dp)
            .noRippleClickable { internalClick() }
            .padding(8.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun HistoryButton(onClick: () -> Unit) {
    // There is no navigation fallback here, so the caller must always supply onClick.
    Icon(
        painter = painterResource(R.drawable.history),
        contentDescription = "History",
        modifier = Modifier
            .size(40.dp)
            .noRippleClickable(onClick)
            .padding(8.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun CrossButton() {
    val navigator = LocalDestinationNavigator.current
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = "Back",
        modifier = Modifier
            .size(42.dp)
            .noRippleClickable { navigator.navigateUp() }
            .padding(15.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun HomeButton(onClick: (() -> Unit)? = null) {
    val navigator = LocalDestinationNavigator.current
    val internalClick = remember(onClick) {
        // The fallback pops back to the existing Home entry and keeps it (inclusive = false)
        // rather than pushing a new Home screen.
        if (onClick == null) {
            { navigator.popBackStack(HomeScreenDestination, inclusive = false) }
        } else
            onClick
    }
    Icon(
        painter = painterResource(R.drawable.home),
        contentDescription = "Home",
        modifier = Modifier
            .size(40.dp)
            .noRippleClickable { internalClick() }
            .padding(8.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun GalleryButton(onClick: (() -> Unit)? = null) {
    val navigator = LocalDestinationNavigator.current
    val internalClick = remember(onClick) {
        if (onClick == null) {
            {
                // The fallback opens Gallery with default GalleryScreenNavArgs on each tap.
                navigator.navigate(
                    GalleryScreenDestination(
                        navArgs = GalleryScreenNavArgs()
                    )
                )
            }
        } else {
            onClick
        }
    }
    Icon(
        painter = painterResource(R.drawable.gallery_ic),
        contentDescription = "Gallery",
        modifier = Modifier
            .size(40.dp)
            .noRippleClickable(internalClick)
            .padding(8.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}
