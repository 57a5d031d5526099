package ai.prinolix.retake.android

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun splashThenNextScreen() {
        app.compose.onNodeWithText("Loading app settings…").assertExists()

        app.passSplash()
        app.waitForText("Continue")

        // Home opens the paywall once for a free user: both subscriptions come from billing.
        app.compose.onNodeWithText("\$29.99 / year").assertExists()
        app.compose.onNodeWithText("\$4.99 / week").assertExists()
        app.compose.onAllNodesWithText("Loading app settings…").assertCountEquals(0)

        // Each screen view reaches the console sink, with the screen it came from.
        val console = ShadowLog.getLogsForTag("VyroAnalyticsProvider").map { it.msg }
        assertTrue(console.toString(), console.any { "screen_view" in it && "curr_screen=splash_screen" in it })
    }
}
