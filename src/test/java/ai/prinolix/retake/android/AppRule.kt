package ai.prinolix.retake.android

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import com.ramcosta.composedestinations.spec.Direction
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubserver.GenerationServerRule

/**
 * Starts the app as the launcher does: the generation server stand-in, then App and MainActivity under the
 * host (tests that use it run with `@Config(application = App::class)`); Koin stops after each test.
 */
class AppRule : TestRule {
    val server = GenerationServerRule()
    val compose = createAndroidComposeRule<MainActivity>()

    override fun apply(base: Statement, description: Description): Statement {
        // Koin stops after the activity has closed: work the screens still finish on closing uses it.
        val stopKoinAfter = TestRule { statement, _ ->
            object : Statement() {
                override fun evaluate() {
                    try {
                        statement.evaluate()
                    } finally {
                        stopKoin()
                    }
                }
            }
        }
        return RuleChain.outerRule(server).around(stopKoinAfter).around(compose).apply(base, description)
    }

    /** Lets the splash run its five seconds and move on. */
    fun passSplash() {
        compose.mainClock.advanceTimeBy(SPLASH_MILLIS)
        compose.waitForIdle()
    }

    /** Waits until [text] shows (screens load their content off the main thread). */
    fun waitForText(text: String, substring: Boolean = false) {
        compose.waitUntil(LOAD_MILLIS) {
            compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** From the start to Home: past the splash, and the paywall Home opens once for a free user closed. */
    fun toHome() {
        passSplash()
        waitForText("Continue")
        compose.onNodeWithContentDescription("Close Icon").performClick()
        compose.waitForIdle()
    }

    /** Goes to [direction] through the program's nav controller (NavHost made it the activity's lifecycle observer). */
    fun open(direction: Direction) {
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
            .get(compose.activity.lifecycle) as Iterable<*>
        val navController = observers.map { (it as Map.Entry<*, *>).key!! }.firstNotNullOf { observer ->
            observer.javaClass.declaredFields.firstOrNull { NavController::class.java.isAssignableFrom(it.type) }
                ?.apply { isAccessible = true }?.get(observer) as NavController?
        }
        compose.runOnUiThread { navController.navigate(direction.route) }
        compose.waitForIdle()
    }

    /** Robolectric's network has no internet capability: give it one and tell the app's network callbacks. */
    fun connectNetwork() {
        val connectivity = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity.getNetworkCapabilities(network)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        compose.runOnUiThread { shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) } }
        compose.waitForIdle()
    }

    /** Every text on the screen, as the user reads it. */
    fun screenText(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    private companion object {
        /** The splash waits five seconds before it moves on. */
        const val SPLASH_MILLIS = 8_000L
        const val LOAD_MILLIS = 15_000L
    }
}
