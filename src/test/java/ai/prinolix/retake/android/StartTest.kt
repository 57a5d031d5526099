package ai.prinolix.retake.android

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.GenerationServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(GenerationServerRule()).around(compose)

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun splashThenNextScreen() {
        compose.onNodeWithText("Loading app settings…").assertExists()

        compose.mainClock.advanceTimeBy(8_000)
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Continue").fetchSemanticsNodes().isNotEmpty() }

        // Home opens the paywall once for a free user: both subscriptions come from billing.
        compose.onNodeWithText("\$29.99 / year").assertExists()
        compose.onNodeWithText("\$4.99 / week").assertExists()
        compose.onAllNodesWithText("Loading app settings…").assertCountEquals(0)
    }
}
