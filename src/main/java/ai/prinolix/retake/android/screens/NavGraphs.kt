/*
 * Declares the app's single navigation graph, with the route root. It opens on the splash screen
 * and registers eleven destinations, with no nested graphs.
 */
package ai.prinolix.retake.android.screens

import app.destinations.GalleryScreenDestination
import app.destinations.GenerateScreenDestination
import app.destinations.HistoryScreenDestination
import app.destinations.HomeScreenDestination
import app.destinations.PaymentScreenDestination
import app.destinations.SaveScreenDestination
import app.destinations.SettingsScreenDestination
import app.destinations.SplashScreenDestination
import app.destinations.StylesScreenDestination
import destinations.DiscountScreenDestination
import destinations.GalleryForkDestination

object NavGraphs {

    /**
     * The start destination is also listed, so its route resolves through destinationsByRoute; a
     * screen left out of this list is not found by route in this graph.
     */
    val root = NavGraph(
        route = "root",
        startRoute = SplashScreenDestination,
        destinations = listOf(
            DiscountScreenDestination,
            GalleryScreenDestination,
            GalleryForkDestination,
            GenerateScreenDestination,
            HistoryScreenDestination,
            HomeScreenDestination,
            PaymentScreenDestination,
            SaveScreenDestination,
            SettingsScreenDestination,
            SplashScreenDestination,
            StylesScreenDestination,
        )
    )
}
