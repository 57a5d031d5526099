package ai.prinolix.retake.android

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The README's start command: the host (Robolectric) creates App and then MainActivity, as the launcher
 * does; the app settles past its splash, and the text on the screen is printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartApp {
    @get:Rule
    val app = AppRule()

    @Test
    fun start() {
        app.passSplash()
        // The next screen loads its content off the main thread: give it time to show.
        runCatching { app.compose.waitUntil(LOAD_MILLIS) { app.screenText().isNotEmpty() } }
        println("On screen:")
        app.screenText().forEach { println("  $it") }
    }

    private companion object {
        const val LOAD_MILLIS = 15_000L
    }
}
