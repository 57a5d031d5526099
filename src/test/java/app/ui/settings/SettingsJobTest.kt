/*
 * Opens Settings from Home in the full app and taps each row in turn. For each tap it reads the
 * intent the row started from Robolectric's record of started activities. Actions, data, extras
 * and target packages are compared with fixed values, so a changed link, address or share text
 * fails here. The last step checks that a free user's premium banner leads to the paywall,
 * recognised by its Continue button.
 */
package app.ui.settings

import ai.prinolix.retake.android.App
import ai.prinolix.retake.android.AppRule
import android.content.Intent
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SettingsJobTest {
    @get:Rule
    val app = AppRule()

    /**
     * Scrolls first, so rows further down the list are brought into view before the click.
     * nextStartedActivity removes the intent it returns, so each call sees only the intent from
     * its own tap, and it is null if the row started nothing.
     */
    private fun tap(text: String): Intent {
        app.compose.onNodeWithText(text).performScrollTo().performClick()
        return shadowOf(app.compose.activity).nextStartedActivity
    }

    @Test
    fun eachRowStartsItsIntentAndTheBannerOpensThePaywall() {
        app.toHome()
        app.compose.onNodeWithContentDescription("Settings").performClick()
        app.waitForText("Send feedback")

        tap("Send feedback").let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:", it.dataString)
            // A mailto: URI with the address in EXTRA_EMAIL, as an array holding exactly one
            // entry.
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
        // Each entry holds the row text, the expected target package and the expected EXTRA_TEXT.
        // The general share row has a null package, so any app may take it.
        listOf(
            Triple("Share the app", null, "https://share.example/app"),
            Triple("Share on Pinterest", "com.pinterest", "https://share.example/pinterest"),
            Triple("Share on Instagram", "com.instagram.android", "https://share.example/instagram"),
            Triple("Share on TikTok", "com.ss.android.ugc.trill", "https://share.example/tiktok"),
        ).forEach { (row, target, text) ->
            val intent = tap(row)
            assertEquals(Intent.ACTION_SEND, intent.action)
            assertEquals(target, intent.`package`)
            assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT))
        }

        // A free user sees the premium banner; it opens the paywall.
        app.compose.onNodeWithText("Get Premium").performScrollTo().performClick()
        app.waitForText("Continue")
    }
}
