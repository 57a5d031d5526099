/*
 * Checks, without Android, the arguments Home builds when See all, a style or a tool is tapped.
 */
package home

import generate.models.GenerateType
import home.models.HomeFeature
import home.models.HomeStyle
import org.junit.Assert.assertEquals
import org.junit.Test

class HomeNavigationTest {

    @Test
    fun seeAllOpensTheCategoryAndAStyleGoesToTheGalleryForTheCategorysType() {
        val style = HomeStyle(id = 202, image = "", name = "Sketch")
        val filters = HomeFeature(featureID = 2, title = "Filters", dataset = listOf(style))

        // See all passes the feature's id, 2 here, as the category index.
        assertEquals(2, filters.seeAllArgs().categoryIndex)
        val args = filters.styleArgs(style, "home_screen")
        assertEquals(GenerateType.Filter, args.generateType)
        // The category id passed on is the style's id, 202, not the feature's id 2. Feature 2
        // yields GenerateType.Filter.
        assertEquals(202, args.categoryId)
        assertEquals(false, args.fromBottomNavigation)
        // Only tool arguments mark the start as coming from the bottom navigation.
        assertEquals(true, toolArgs(GenerateType.Wardrobe).fromBottomNavigation)
    }
}
