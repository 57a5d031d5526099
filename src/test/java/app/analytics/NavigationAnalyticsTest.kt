/*
 * Drives a Compose NavHost, wrapped in NavigationAnalyticsManager, from home to history and back
 * to home. It then reads the screen-view events from the analytics log tag. Each destination
 * change must give exactly one entry whose parameters name the new screen and the screen it came
 * from, with app_open as the source of the first one.
 */
package app.analytics

import analytics.EventLogger
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationAnalyticsTest {

    @Test
    fun logsOneScreenViewPerDestinationChange() {
        // lateinit because the controller is only created inside the composition; setContent
        // assigns it before the test navigates.
        lateinit var navController: NavHostController
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            navController = rememberNavController()
            NavigationAnalyticsManager(navController = navController, analytics = EventLogger()) {
                NavHost(navController, startDestination = "home") {
                    composable("home") {}
                    composable("history") {}
                }
            }
        }
        // Idling the main looper lets the first composition and the start destination settle, so
        // the home view is logged before navigating.
        shadowOf(Looper.getMainLooper()).idle()
        navController.navigate("history")
        shadowOf(Looper.getMainLooper()).idle()
        navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()

        // Keeps the second line of each message under the analytics tag, trimmed, which the
        // assertion expects to be the Parameters map of each event.
        val views = ShadowLog.getLogsForTag("VyroAnalyticsProvider").map { it.msg.lines()[1].trim() }
        assertEquals(
            listOf(
                "Parameters: {curr_screen=home, source=app_open}",
                "Parameters: {curr_screen=history, source=home}",
                "Parameters: {curr_screen=home, source=history}",
            ),
            views
        )
    }
}
