/*
 * Checks AnalyticsTracker by reading what it writes under the Firebase Analytics log tag. Screen
 * views sent through AnalyticsLogger with a global curr_screen parameter reach the log only when
 * forwardEvents is true. User-property events write only the properties whose value differs from
 * the last one sent. Koin is started with the application context before each test and stopped
 * after it, so every test gets a fresh container.
 */
package app.analytics2

import analytics.events.ParamsEvent
import analytics.events.ScreenView
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.misc.AnalyticsLogger
import di.scope.CategoryMap
import di.scope.Vendor
import di.scope.categoryMapOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackerTest {

    /**
     * Minimal ParamsEvent named user_properties that targets only Vendor.FIREBASE and takes its
     * parameters from the caller.
     */
    private class Properties(override val parameters: CategoryMap) : ParamsEvent {
        override val name = "user_properties"
        override val loggers = listOf(Vendor.FIREBASE)
    }

    @Before
    fun setUp() {
        startKoin { androidContext(ApplicationProvider.getApplicationContext()) }
    }

    @After
    fun tearDown() = stopKoin()

    private fun firebaseLog() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun screenViewsKeepTheirKindThroughGlobalParamsAndGoOutOnlyWhenForwarding() {
        AnalyticsLogger(AnalyticsTracker(forwardEvents = false), categoryMapOf("curr_screen" to "home"))
            .log(ScreenView("app_open"))
        // With forwardEvents false, nothing is written under the tag even though the event was
        // logged.
        assertEquals(emptyList<String>(), firebaseLog())

        AnalyticsLogger(AnalyticsTracker(forwardEvents = true), categoryMapOf("curr_screen" to "home"))
            .log(ScreenView("app_open"))
        // The global curr_screen=home is merged with the event's own source=app_open, and the
        // event still goes out as screen_view.
        assertEquals(listOf("event screen_view {curr_screen=home, source=app_open}"), firebaseLog())
    }

    @Test
    fun userPropertiesAreSentOnlyWhenTheirValueChanges() {
        val tracker = AnalyticsTracker(forwardEvents = true)
        tracker.log(Properties(categoryMapOf("premium" to false, "lang" to "en")))
        tracker.log(Properties(categoryMapOf("premium" to true, "lang" to "en")))

        // lang=en is the same in the second event, so only premium=true is written again, giving
        // three lines rather than four.
        assertEquals(
            listOf("user property premium=false", "user property lang=en", "user property premium=true"),
            firebaseLog()
        )
    }
}
