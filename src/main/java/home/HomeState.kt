/*
 * Models home UI state as Loading or a Content variant carrying the screen's five lists;
 * GenerateDialog adds a path and a free-generation flag.
 */
package home

import app.home.parts.EnhancementEntry
import com.vyroai.gallery.entities.Media
import home.models.BottomBarItems
import home.models.HomeCarouselData
import home.models.HomeFeature

sealed interface HomeState {

    data object Loading : HomeState
    /**
     * Shared view of both content variants, so renderers read the lists without knowing which
     * variant is active.
     */
    interface Content : HomeState {
        val carouselData: List<HomeCarouselData>
        val bottomBarItems: List<BottomBarItems>
        val media: List<Media>
        val enhancements: List<EnhancementEntry>
        val homeCategories: List<HomeFeature>
    }

    data class Idle(
        override val carouselData: List<HomeCarouselData>,
        override val homeCategories: List<HomeFeature>,
        override val bottomBarItems: List<BottomBarItems>,
        override val media: List<Media>,
        override val enhancements: List<EnhancementEntry>
    ) : Content

    /**
     * Repeats every list from Idle, so switching between Idle and GenerateDialog means passing
     * each list across explicitly.
     */
    data class GenerateDialog(
        override val carouselData: List<HomeCarouselData>,
        override val homeCategories: List<HomeFeature>,
        override val bottomBarItems: List<BottomBarItems>,
        override val media: List<Media>,
        val path: String,
        val isFreeGeneration: Boolean,
        override val enhancements: List<EnhancementEntry>
    ) : Content

}
