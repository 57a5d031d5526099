/*
 * Walks Home's top bar for a free user. PRO opens the paywall and its close icon returns to Home.
 * The settings icon then opens Settings, and Back returns to Home with Settings' text gone.
 */
package ai.prinolix.retake.android.navigation

import ai.prinolix.retake.android.App
import ai.prinolix.retake.android.AppRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NavigationTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun homeTopBarOpensPaywallAndSettingsAndBackReturns() {
        app.toHome()

        // PRO (free user) opens the paywall; closing it returns to Home.
        app.compose.onNodeWithText("PRO").performClick()
        app.waitForText("Continue")
        app.compose.onNodeWithContentDescription("Close Icon").performClick()
        // "Try now" is the marker that Home is showing again.
        app.waitForText("Try now")

        // The settings icon opens Settings; its back button returns to Home.
        app.compose.onNodeWithContentDescription("Settings").performClick()
        app.waitForText("Send feedback")
        app.compose.onNodeWithContentDescription("Back").performClick()
        app.waitForText("Try now")
        // Counting zero nodes confirms that Settings has left the composition, not merely been
        // covered by Home.
        app.compose.onAllNodesWithText("Send feedback").assertCountEquals(0)
    }
}
