package home

import androidx.compose.runtime.Composable
import app.home.parts.EnhancementEntry
import com.vyroai.gallery.entities.Media
import home.models.BottomBarItems
import home.models.HomeCarouselData
import home.models.HomeFeature
import scaffold.BottomBarState
import scaffold.DefaultBottomBarState
import scaffold.DefaultTopBarState
import app.components.topbar.homeTopBarActions
import scaffold.FabState
import scaffold.RetakeScaffoldState
import scaffold.TopBarState

/** Builds the idle content state from freshly loaded data. */
fun HomeState.createLoadedState(
    carouselData: List<HomeCarouselData>,
    homeCategories: List<HomeFeature>,
    bottomBarItems: List<BottomBarItems>,
    media: List<Media>,
    enhancements: List<EnhancementEntry>,
): HomeState.Content {
    // The receiver is not read, so any state, even Loading, can build the idle state.
    return HomeState.Idle(
        carouselData = carouselData,
        homeCategories = homeCategories,
        bottomBarItems = bottomBarItems,
        media = media,
        enhancements = enhancements
    )
}

/** Switches the content state to generation mode for the given image. */
fun HomeState.Content.copyWithImagePath(
    carouselData: List<HomeCarouselData> = this.carouselData,
    homeCategories: List<HomeFeature> = this.homeCategories,
    bottomBarItems: List<BottomBarItems> = this.bottomBarItems,
    media: List<Media> = this.media,
    enhancements: List<EnhancementEntry> = this.enhancements,
    imagePath: String,
    isFreeGeneration: Boolean
): HomeState.GenerateDialog {
    // All loaded lists carry over unchanged unless overridden, so entering generation mode never
    // needs a reload.
    return HomeState.GenerateDialog(
        carouselData = carouselData,
        homeCategories = homeCategories,
        bottomBarItems = bottomBarItems,
        media = media,
        path = imagePath,
        isFreeGeneration = isFreeGeneration,
        enhancements = enhancements
    )
}

/** Returns the content state to idle mode, optionally replacing parts of its data. */
fun HomeState.Content.toLoadedState(
    carouselData: List<HomeCarouselData> = this.carouselData,
    homeCategories: List<HomeFeature> = this.homeCategories,
    bottomBarItems: List<BottomBarItems> = this.bottomBarItems,
    media: List<Media> = this.media,
    enhancements: List<EnhancementEntry> = this.enhancements
): HomeState.Idle {
    // Omitting every argument only drops path and isFreeGeneration from a GenerateDialog.
    return HomeState.Idle(
        carouselData = carouselData,
        homeCategories = homeCategories,
        bottomBarItems = bottomBarItems,
        media = media,
        enhancements = enhancements
    )
}

val homeTopBarState: TopBarState
    @Composable get() = DefaultTopBarState.show.copy(actions = homeTopBarActions)

val bottomBarState: BottomBarState
    @Composable get() = DefaultBottomBarState.hide.copy(show = true)

val homeFabState: FabState
    /**
     * A new FabState is created on every read during composition.
     */
    @Composable get() = FabState(show = false)

val homeScaffoldState
    /**
     * The top bar is shown with its actions, the FAB is passed false, and the default bottom bar is shown.
     */
    @Composable get() = RetakeScaffoldState(
        topBarState = homeTopBarState,
        fabState = homeFabState,
        bottomBarState = bottomBarState
    )
