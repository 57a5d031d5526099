/*
 * Draws the home screen from a HomeState.Content: a scrolling column of carousel, recent photos
 * and style categories, with the tool bar pinned over its bottom. Most taps navigate straight
 * away, to the gallery fork or the styles screen, through the navigator taken from
 * DestinationNavigatorLocal. Picking a recent photo, opening albums, dismissing and generating are
 * instead sent to the view model as HomeActions. The saveable flag showAllTools switches between
 * the bottom bar and the all-tools sheet. When the state is the GenerateDialog subtype, a crop
 * dialog is drawn over everything, and its choices reset the state before anything else.
 */
package home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.utils.setStatusBarIcons
import app.destinations.GenerateScreenDestination
import app.destinations.StylesScreenDestination
import app.entities.Prompt
import app.gallery.parts.CropDialog
import app.home.parts.HomeBottomBar
import app.home.parts.HomeBottomSheet
import app.home.parts.HomeCategory
import app.home.parts.HomeGallery
import app.home.parts.IapOpen
import app.home.parts.showCarousel
import app.models2.GenderNavArgs
import app.models2.StyleNavArgs
import app.providers.DestinationNavigatorLocal
import destinations.GalleryForkDestination
import generate.models.GenerateScreenNavArgs
import generate.models.GenerateType
import generate.models.getCategoryId
import home.models.HomeAction
import kotlinx.collections.immutable.toImmutableList

/**
 * The home screen: carousel, recent photos, style categories, the tool bar and the all-tools sheet.
 */
@Composable
fun HomeContent(
    uiState: HomeState.Content,
    onAction: (HomeAction) -> Unit
) {
    val navigator = DestinationNavigatorLocal.current
    // rememberSaveable keeps the flag across configuration changes; true hides the bottom bar and
    // shows the all-tools sheet, false does the reverse.
    var showAllTools by rememberSaveable { mutableStateOf(false) }

    IapOpen(navigator)

    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                // Carousel taps carry the item's type and style id into the gallery fork, tagged
                // home_carousel by carouselArgs.
                showCarousel(
                    modifier = Modifier.fillMaxWidth().height(420.dp),
                    list = uiState.carouselData,
                    onClick = { type, styleId ->
                        navigator.navigate(GalleryForkDestination(carouselArgs(type, styleId)))
                    }
                )
            }
            item {
                // A picked photo is not navigated to here: Generate with its path goes to the view
                // model, whose GenerateDialog state then brings up the crop dialog. Opening the
                // full gallery is treated as the AiEnhance tool.
                HomeGallery(
                    media = uiState.media,
                    onClick = { onAction(HomeAction.Generate(it.path)) },
                    loadAlbums = { onAction(HomeAction.LoadAlbums) },
                    openGallery = { navigator.navigate(GalleryForkDestination(toolArgs(GenerateType.AiEnhance))) }
                )
            }
            // One row per home category; see all opens the styles screen with the category's
            // feature id, and a style tap opens the gallery with sourceTrigger home_screen.
            items(uiState.homeCategories) { feature ->
                HomeCategory(
                    homeFeatures = feature,
                    onSeeAll = { navigator.navigate(StylesScreenDestination(feature.seeAllArgs())) },
                    onItemClick = { style ->
                        navigator.navigate(GalleryForkDestination(feature.styleArgs(style, "home_screen")))
                    }
                )
            }
            item(content = HomeComposables.topSpacer)
            // An empty 96dp item at the end, so the last category can scroll clear of the bottom
            // bar drawn over the column.
            item { Box(modifier = Modifier.height(96.dp)) }
        }
        // Drawn after the LazyColumn inside the Box, so it sits on top of the list; onOpenAllTools
        // stores whatever value the bar passes into showAllTools.
        HomeBottomBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            itemsList = uiState.bottomBarItems.toImmutableList(),
            hidden = showAllTools,
            onOpenAllTools = { showAllTools = it },
            onSelect = { navigator.navigate(GalleryForkDestination(toolArgs(it))) }
        )
    }

    if (showAllTools) {
        // Each choice sets showAllTools to false before navigating; otherwise the saved flag would
        // still be true and the sheet would show again on return.
        HomeBottomSheet(
            enhancements = uiState.enhancements,
            itemsList = uiState.bottomBarItems,
            onDismiss = { showAllTools = false },
            onItemClick = {
                showAllTools = false
                navigator.navigate(GalleryForkDestination(toolArgs(it)))
            },
            enhance = {
                showAllTools = false
                navigator.navigate(GalleryForkDestination(toolArgs(GenerateType.AiEnhance)))
            }
        )
    }

    // A recent photo picked: the crop dialog confirms it, then Generate enhances it.
    if (uiState is HomeState.GenerateDialog) {
        // Both dismiss and generate send Reset first, so the state leaves GenerateDialog and the
        // dialog is not drawn again. Generating opens Generate with no style, gender Other, the
        // AiEnhance type and category, and sourceTrigger home_gallery.
        CropDialog(
            image = uiState.path,
            style = null,
            hideSubtitle = uiState.isFreeGeneration,
            dismiss = { onAction(HomeAction.Reset) },
            onGenerate = {
                onAction(HomeAction.Reset)
                navigator.navigate(
                    GenerateScreenDestination(
                        GenerateScreenNavArgs(
                            imagePath = uiState.path,
                            style = StyleNavArgs(null),
                            genderNavArgs = GenderNavArgs(Prompt.Args.Gender.Other),
                            generateType = GenerateType.AiEnhance,
                            categoryId = GenerateType.AiEnhance.getCategoryId(),
                            sourceTrigger = "home_gallery",
                        )
                    )
                )
            },
            showPaymentScreen = { navigator.setStatusBarIcons(payment = true) }
        )
    }
}
