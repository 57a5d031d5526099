package home

import androidx.compose.runtime.Composable
import scaffold.BottomBarState
import scaffold.DefaultBottomBarState
import scaffold.DefaultTopBarState
import scaffold.FabState
import scaffold.RetakeScaffoldState
import scaffold.TopBarState

/** Builds the idle content state from freshly loaded data. */
fun HomeState.createLoadedState(
    carouselData: List<Any>,
    homeCategories: List<Any>,
    bottomBarItems: List<Any>,
    media: List<Any>,
    enhancements: List<Any>,
): HomeState.Content {
    // The receiver is not read, so any state, even Loading, can build the idle state.
    return HomeState.IdleContent(
        carouselData = carouselData,
        homeCategories = homeCategories,
        bottomBarItems = bottomBarItems,
        media = media,
        enhancements = enhancements
    )
}

/** Switches the content state to generation mode for the given image. */
fun HomeState.Content.copyWithImagePath(
    carouselData: List<Any> = this.carouselData,
    homeCategories: List<Any> = this.homeCategories,
    bottomBarItems: List<Any> = this.bottomBarItems,
    media: List<Any> = this.media,
    enhancements: List<Any> = this.enhancements,
    imagePath: String,
    isFreeGeneration: Boolean
): HomeState.GenerateContent {
    // All loaded lists carry over unchanged unless overridden, so entering generation mode never
    // needs a reload.
    return HomeState.GenerateContent(
        carouselData = carouselData,
        homeCategories = homeCategories,
        bottomBarItems = bottomBarItems,
        media = media,
        imagePath = imagePath,
        isFreeGeneration = isFreeGeneration,
        enhancements = enhancements
    )
}

/** Returns the content state to idle mode, optionally replacing parts of its data. */
fun HomeState.Content.toLoadedState(
    carouselData: List<Any> = this.carouselData,
    homeCategories: List<Any> = this.homeCategories,
    bottomBarItems: List<Any> = this.bottomBarItems,
    media: List<Any> = this.media,
    enhancements: List<Any> = this.enhancements
): HomeState.IdleContent {
    // Omitting every argument only drops imagePath and isFreeGeneration from a GenerateContent.
    return HomeState.IdleContent(
        carouselData = carouselData,
        homeCategories = homeCategories,
        bottomBarItems = bottomBarItems,
        media = media,
        enhancements = enhancements
    )
}

val homeTopBarState: TopBarState
    @Composable get() = DefaultTopBarState.hide

val bottomBarState: BottomBarState
    @Composable get() = DefaultBottomBarState.bottomBar

val homeFabState: FabState
    /**
     * A new FabState is created on every read during composition.
     */
    @Composable get() = FabState(false)

val homeScaffoldState
    /**
     * The top bar is hidden, the FAB is passed false, and the default bottom bar is shown.
     */
    @Composable get() = RetakeScaffoldState(
        topBarState = homeTopBarState,
        fabState = homeFabState,
        bottomBarState = bottomBarState
    )
