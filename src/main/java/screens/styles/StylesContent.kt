/*
 * Shows the category's styles from StylesState in a two-column grid, padded to stay clear of the
 * navigation bar. Tapping a style opens the gallery fork with that style and the category, tagged
 * as coming from the styles screen.
 */
package screens.styles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.parts.StyleItem
import app.providers.DestinationNavigatorLocal
import destinations.GalleryForkDestination
import home.models.HomeFeature
import home.styleArgs

/**
 * All styles of the category in two columns; a style goes on to the gallery.
 */
@Composable
fun StylesContent(
    state: StylesState,
    callback: (StylesAction) -> Unit
) {
    // The navigator is read from the composition local provided above this screen, not taken from
    // callback or the view model.
    val navigator = DestinationNavigatorLocal.current
    // This is rebuilt from the state's id and name on every recomposition, and styleArgs combines
    // it with the tapped style to build the gallery arguments.
    val category = HomeFeature(featureID = state.categoryId, title = state.categoryName)
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .windowInsetsPadding(WindowInsets.navigationBars),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(state.styles) { style ->
            StyleItem(style = style) {
                // Here it is the tapped style, and "styles_screen" goes into the gallery arguments
                // as the source tag.
                navigator.navigate(GalleryForkDestination(category.styleArgs(it, "styles_screen")))
            }
        }
    }
}
