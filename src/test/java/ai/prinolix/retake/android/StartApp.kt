package ai.prinolix.retake.android

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.GenerationServerRule

/**
 * The README's start command: the host (Robolectric) creates App and then MainActivity, as the launcher
 * does; the app settles past its splash, and the text on the screen is printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartApp {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(GenerationServerRule()).around(compose)

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun start() {
        compose.mainClock.advanceTimeBy(SETTLE_MILLIS)
        compose.waitForIdle()
        // The next screen loads its content off the main thread: give it time to show.
        runCatching { compose.waitUntil(LOAD_MILLIS) { screenText().isNotEmpty() } }
        println("On screen:")
        screenText().forEach { println("  $it") }
    }

    private fun screenText(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    private companion object {
        /** The splash waits five seconds before it moves on. */
        const val SETTLE_MILLIS = 8_000L
        const val LOAD_MILLIS = 15_000L
    }
}
