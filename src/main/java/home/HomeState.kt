package home

/**
 * Sealed, so the `when` in HomeScreen must handle every direct subtype or it won't compile.
 */
sealed interface HomeState {

    data object Loading : HomeState
    /**
     * Idle and GenerateDialog both implement this, so HomeScreen renders either one through a
     * single branch.
     */
    interface Content : HomeState {
        val carouselData: List<CarouselItem>
        val bottomBarItems: List<BottomBarItem>
        val media: List<MediaModel>
        val enhancements: List<EnhancementModel>
        val homeCategories: List<HomeCategory>
    }

    data class Idle(
        override val carouselData: List<CarouselItem>,
        override val homeCategories: List<HomeCategory>,
        override val bottomBarItems: List<BottomBarItem>,
        override val media: List<MediaModel>,
        override val enhancements: List<EnhancementModel>
    ) : Content

    /**
     * Repeats every Content list alongside `path` and `isFreeGeneration`, so showing the dialog
     * keeps the screen data.
     */
    data class GenerateDialog(
        override val carouselData: List<CarouselItem>,
        override val homeCategories: List<HomeCategory>,
        override val bottomBarItems: List<BottomBarItem>,
        override val media: List<MediaModel>,
        val path: String,
        val isFreeGeneration: Boolean,
        override val enhancements: List<EnhancementModel>
    ) : Content

}
