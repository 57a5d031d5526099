/*
 * Renders the home screen as a lazily built vertical list with one entry per element of
 * state.categories. A collection becomes a category block: its "see all" opens the styles screen
 * at the collection's list position, and tapping a style logs an analytics event, then opens the
 * gallery fork for a headshot with that style. A card becomes a static card with an empty action,
 * and any other category kind renders nothing.
 */
package ai.prinolix.retake.android.screens.home

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.headshot.entities.Category
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.layouts.HomeCard
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.screens.destinations.GalleryForkDestination
import ai.prinolix.retake.android.screens.destinations.StylesScreenDestination
import ai.prinolix.retake.android.screens.galleryFork.GalleryForkNavArgs
import ai.prinolix.retake.android.screens.generate.models.GenerateType
import ai.prinolix.retake.android.screens.home.models.HomeAction
import ai.prinolix.retake.android.screens.home.parts.HomeCategory
import ai.prinolix.retake.android.screens.styles.models.StyleScreenNavArgs
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun HomeContent(state: HomeState, onAction: (HomeAction) -> Unit) {

    // Navigator and analytics come from composition locals, so an ancestor must provide them or
    // these reads get whatever default the locals define.
    val navigator = LocalDestinationNavigator.current
    val analytics = LocalAnalytics.current

    LazyColumn {

        // The index counts every element of state.categories, cards and other kinds included, not
        // only collections.
        itemsIndexed(state.categories) { currentIndex, item ->

            when (item) {
                is Category.Collection -> {
                    // The see-all lambda is remembered per navigator and index, so recomposition
                    // keeps the same instance until one of them changes; the style-click lambda is
                    // rebuilt each time.
                    HomeCategory(
                        collection = item,
                        onSeeAllClick = remember(navigator, currentIndex) {
                            {
                                // A collection at the third position, for example, opens the
                                // styles screen with index 2.
                                navigator.navigate(
                                    StylesScreenDestination(StyleScreenNavArgs(currentIndex))
                                )
                            }
                        },
                        onStyleClick = { style ->

                            analytics.log(
                                ReshotEvent.SelectHeadshotFilter(
                                    categoryName = item.title,
                                    styleName = style.title,
                                )
                            )

                            val destination = GalleryForkDestination(
                                GalleryForkNavArgs(
                                    style = style,
                                    type = GenerateType.Headshot,
                                )
                            )
                            navigator.navigate(destination)
                        }
                    )
                }

                is Category.Card -> {
                    // A missing style description is shown as an empty string.
                    HomeCard(
                        title = item.style.title,
                        description = item.style.description ?: "",
                        icon = R.drawable.shutter_ic,
                        asset = item.style.asset,
                        action = {}
                    )
                }

                else -> {}
            }
        }
    }
}
