package app.ui.settings

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavOptionsBuilder
import androidx.test.core.app.ApplicationProvider
import app.components.topbar.ProButton
import app.providers.DestinationNavigatorLocal
import app.providers.PremiumLocal
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Records the routes the screen navigates to. */
private class RecordingNavigator : DestinationsNavigator by EmptyDestinationsNavigator {
    val routes = mutableListOf<String>()
    override fun navigate(direction: Direction, onlyIfResumed: Boolean, builder: NavOptionsBuilder.() -> Unit) {
        routes += direction.route
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreenTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The test activity is not in the app's manifest: make it resolvable before the rule starts it.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    private val navigator = RecordingNavigator()

    private fun show(premium: Boolean, content: @Composable () -> Unit = { SettingsContent() }) =
        compose.setContent {
            CompositionLocalProvider(
                PremiumLocal provides premium,
                DestinationNavigatorLocal provides navigator,
                content = content,
            )
        }

    private fun tap(text: String): Intent {
        compose.onNodeWithText(text).performScrollTo().performClick()
        return shadowOf(compose.activity.application).nextStartedActivity
    }

    @Test
    fun eachRowStartsItsIntent() {
        show(premium = true)

        tap("Send feedback").let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:", it.dataString)
            assertEquals("support@app.example", it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        }
        tap("Privacy Policy").let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://www.example.com/privacy", it.dataString)
        }
        tap("Terms and Conditions").let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://www.example.com/terms", it.dataString)
        }
        listOf(
            "Share the app" to null,
            "Share on Pinterest" to "com.pinterest",
            "Share on Instagram" to "com.instagram.android",
            "Share on TikTok" to "com.ss.android.ugc.trill",
        ).forEach { (row, target) ->
            val intent = tap(row)
            assertEquals(Intent.ACTION_SEND, intent.action)
            assertEquals("text/plain", intent.type)
            assertEquals(target, intent.`package`)
        }
        assertEquals(emptyList<String>(), navigator.routes)
    }

    @Test
    fun premiumBannerOpensThePaywall() {
        show(premium = false)
        compose.onNodeWithText("Get Premium").performClick()
        assertEquals(listOf("payment_screen"), navigator.routes)
    }

    @Test
    fun premiumUsersSeeNoBanner() {
        show(premium = true)
        compose.onNodeWithText("Get Premium").assertDoesNotExist()
    }

    @Test
    fun proButtonOpensThePaywall() {
        show(premium = false) { ProButton() }
        compose.onNodeWithText("PRO").performClick()
        assertEquals(listOf("payment_screen"), navigator.routes)
    }
}
