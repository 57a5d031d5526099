/*
 * Starts Koin with analyticsModule alone and takes its Analytics. Every logged event must reach
 * the VyroAnalyticsProvider console tag, numbered in order, while the FirebaseAnalytics tag
 * receives only the event addressed to Firebase.
 */
package analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics5.AnalyticsEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsModuleTest {

    /**
     * analytics() starts a global Koin context, and starting it again while one is running throws,
     * so each test stops it.
     */
    @After
    fun tearDown() = stopKoin()

    private fun analytics(): Analytics {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(analyticsModule)
        }
        return GlobalContext.get().get()
    }

    @Test
    fun eventReachesConsoleAndFirebaseOnlyWhenAddressed() {
        val analytics = analytics()

        analytics.log(AnalyticsEvent.IapTrigger("go_pro"))
        // Sent to MIXPANEL and LOCAL only: the Firebase tracker drops it, the console still shows it.
        analytics.log(AnalyticsEvent.Purchase(4.99, "USD", "weekly", "success"))

        val console = ShadowLog.getLogsForTag("VyroAnalyticsProvider").map { it.msg }
        // Two console lines numbered from 0 show the console logs both events whatever their
        // addressing.
        assertEquals(2, console.size)
        assertTrue(console[0].startsWith("Event #0: iap_trigger\n\tParameters: {trigger=go_pro}"))
        assertTrue(console[1].startsWith("Event #1: purchase"))
        // Firebase log lines use their own format: event name, then the parameter map.
        val firebase = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertEquals(listOf("event iap_trigger {trigger=go_pro}"), firebase)
    }
}
