/*
 * Builds a bare NavHostController whose graph registers every destination of NavGraphs.root with
 * its route and argument list. It navigates to each typed destination and checks that the
 * arguments read back from the back stack entry equal the ones passed in. Cases cover paths with
 * spaces, a null style, a trailing argument left at its default, a nested Image, and both filled
 * and null HistoryScreen arguments.
 */
package ai.prinolix.retake.android.navigation

import ai.prinolix.retake.android.screens.NavGraphs
import ai.prinolix.retake.android.screens.destinations.TypedDestination
import ai.prinolix.retake.android.screens.styles.models.StyleScreenNavArgs
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.destinations.GalleryScreenDestination
import app.destinations.GenerateScreenDestination
import app.destinations.HistoryScreenDestination
import app.destinations.SaveScreenDestination
import app.destinations.StylesScreenDestination
import app.entities.Asset
import app.entities.Image
import app.entities.Prompt
import app.entities.Style
import app.gallery.models.GalleryScreenArgs
import app.models2.GenderNavArgs
import app.models2.StyleNavArgs
import app.uuid.Uuid
import destinations.GalleryForkDestination
import gallery.fork.GalleryForkNavArgs
import generate.models.GenerateScreenNavArgs
import generate.models.GenerateType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import screen.saveargs.SaveScreenNavArgs

/** Each typed route of the graph, navigated to by its Direction, hands its screen the same arguments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RouteArgsTest {
    /**
     * The asset path contains a space and slashes, so the route has to carry such characters
     * through intact.
     */
    private val style = Style(id = 7, title = "Studio", asset = Asset.Image("/a b/c.png"), prompt = Prompt.Single("p"))

    /**
     * Navigates by the built route string, checks that the matched pattern is the destination's
     * own route, and checks that argsFrom rebuilds arguments equal to args. The equality check
     * depends on the argument types comparing by value.
     */
    private fun <T> NavHostController.roundTrip(destination: TypedDestination<T>, args: T) {
        navigate(destination(args).route)
        assertEquals(destination.route, currentDestination?.route)
        assertEquals(args, destination.argsFrom(currentBackStackEntry!!.arguments))
    }

    @Test
    fun everyTypedRouteCarriesItsArguments() {
        val nav = NavHostController(ApplicationProvider.getApplicationContext())
        // Compose destinations need a ComposeNavigator registered before the graph is assigned.
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = NavGraphs.root.startRoute.route, route = NavGraphs.root.route) {
            // The content is empty because only each route and its NavArguments matter for
            // matching and parsing.
            NavGraphs.root.destinations.forEach { composable(it.route, it.arguments) {} }
        }

        nav.roundTrip(StylesScreenDestination, StyleScreenNavArgs(categoryIndex = 3))
        nav.roundTrip(GalleryForkDestination, GalleryForkNavArgs(style, 2, GenerateType.Filter, "home_tools", true))
        // A null style and a trailing argument left at its default check that optional arguments
        // survive the round trip.
        nav.roundTrip(GalleryForkDestination, GalleryForkNavArgs(null, 0, GenerateType.Headshot, "home_screen"))
        nav.roundTrip(GalleryScreenDestination, GalleryScreenArgs(false, true, style, 2, "from generate", false, GenerateType.AiEnhance))
        nav.roundTrip(
            GenerateScreenDestination,
            GenerateScreenNavArgs("/data/pics/a b.jpg", StyleNavArgs(style), GenderNavArgs(Prompt.Args.Gender.Female), GenerateType.Headshot, 4, "home"),
        )
        nav.roundTrip(
            SaveScreenDestination,
            SaveScreenNavArgs(Image(Uuid("u-1"), style, "/out/1.png", "/in/1.png", Prompt.Args.None), GenerateType.Wardrobe),
        )
        nav.roundTrip(HistoryScreenDestination, HistoryScreenDestination.NavArgs(Prompt.Gender("m", "f")))
        nav.roundTrip(HistoryScreenDestination, HistoryScreenDestination.NavArgs(null))
    }
}
