package ai.prinolix.retake.android.screens

import ai.prinolix.retake.android.screens.destinations.FilterScreenDestination
import ai.prinolix.retake.android.screens.destinations.GalleryForkDestination
import ai.prinolix.retake.android.screens.destinations.GalleryScreenDestination
import ai.prinolix.retake.android.screens.destinations.GenerateScreenDestination
import ai.prinolix.retake.android.screens.destinations.HistoryScreenDestination
import ai.prinolix.retake.android.screens.destinations.HomeScreenDestination
import ai.prinolix.retake.android.screens.destinations.PaymentScreenDestination
import ai.prinolix.retake.android.screens.destinations.SaveScreenDestination
import ai.prinolix.retake.android.screens.destinations.SettingsScreenDestination
import ai.prinolix.retake.android.screens.destinations.SplashScreenDestination
import ai.prinolix.retake.android.screens.destinations.StylesScreenDestination

object NavGraphs {

    /**
     * Every screen is a direct child of root, and no nested graphs are declared, so
     * nestedNavGraphs stays empty.
     */
    val root = NavGraph(
        route = "root",
        startRoute = SplashScreenDestination,
        destinations = listOf(
            FilterScreenDestination,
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
