/*
 * Provides the top-bar icon buttons for back, close, gallery and home. Each one sets the icon's
 * size, makes it clickable without a ripple, then pads inward, so the tap target keeps the outer
 * size while the drawn glyph gets smaller. Back, gallery and home run the caller's lambda if there
 * is one and otherwise fall back to a navigator action taken from DestinationNavigatorLocal. Close
 * always navigates up. The extension at the end builds the fixed gallery destination used by the
 * gallery fallback.
 */
package app.components.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.destinations.GalleryScreenDestination
import app.destinations.HomeScreenDestination
import app.gallery.models.GalleryScreenArgs
import generate.models.GenerateType
import app.providers.DestinationNavigatorLocal
import app.ui.modifiers.noRippleClickable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun BackButton(onClick: (() -> Unit)? = null) {
    val navigator = DestinationNavigatorLocal.current
    // With no onClick, this pops one destination through navigateUp.
    val onBack = remember(onClick) { onClick ?: { navigator.navigateUp() } }
    Icon(
        painter = painterResource(id = R.drawable.ic_back),
        contentDescription = "Back",
        modifier = Modifier
            .size(42.dp)
            .noRippleClickable { onBack() }
            .padding(8.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun CrossButton() {
    val navigator = DestinationNavigatorLocal.current
    val onClose: () -> Unit = { navigator.navigateUp() }
    // A 42dp box with 15dp padding leaves a 12dp glyph, smaller than the 26dp back arrow.
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Back",
        modifier = Modifier
            .size(42.dp)
            .noRippleClickable(onClose)
            .padding(15.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun GalleryButton(onClick: (() -> Unit)? = null) {
    val navigator = DestinationNavigatorLocal.current
    // The fallback opens the gallery through the extension below, with its fixed arguments.
    val onGallery = remember(onClick) { onClick ?: { navigator.navigateToGenerateScreen() } }
    // A 40dp box with 8dp padding on each side leaves a 24dp glyph.
    Icon(
        painter = painterResource(id = R.drawable.ic_gallery),
        contentDescription = "Gallery",
        modifier = Modifier
            .size(40.dp)
            .noRippleClickable { onGallery() }
            .padding(8.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun HomeButton(onClick: (() -> Unit)? = null) {
    val navigator = DestinationNavigatorLocal.current
    // With inclusive = false, entries above home are popped and home stays on top. If home is not
    // in the back stack, nothing is popped and the returned Boolean is ignored.
    val onHome = remember(onClick) {
        onClick ?: { navigator.popBackStack(HomeScreenDestination, inclusive = false) }
    }
    Icon(
        painter = painterResource(id = R.drawable.ic_home),
        contentDescription = "Home",
        modifier = Modifier
            .size(40.dp)
            .noRippleClickable { onHome() }
            .padding(8.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

// Opens the gallery, tagged as coming from the generate screen.
fun DestinationsNavigator.navigateToGenerateScreen() {
    // Every call sends the same arguments: category 0, the AiPhotos generate type and the
    // from_generate_screen trigger string.
    navigate(
        GalleryScreenDestination(
            GalleryScreenArgs(
                categoryId = 0,
                sourceTrigger = "from_generate_screen",
                generateType = GenerateType.AiPhotos
            )
        )
    )
}
