package ai.prinolix.retake.android.generate

import ai.prinolix.retake.android.App
import ai.prinolix.retake.android.AppRule
import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasContentDescriptionExactly
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.destinations.GenerateScreenDestination
import app.entities.Asset
import app.entities.Prompt
import app.entities.Style
import app.media.TestMediaStore
import app.models2.GenderNavArgs
import app.models2.StyleNavArgs
import billing.TestPlayAccount
import generate.models.GenerateScreenNavArgs
import generate.models.GenerateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubserver.GenerationServerRule
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class GenerateJobTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun freeUserGeneratesThroughTheServerAndTheSecondGenerationShowsAnAdReportedToAnalytics() {
        app.toHome()
        app.openGenerateWithPickedPhoto()

        // The screen generates the picked style at once: the type's first generation comes without an ad.
        app.waitForText("After")
        assertEquals(1, app.server.server.requestCount("face/headshot"))
        assertTrue(console().toString(), console().none { "vr_ad_impression" in it })

        // The rating dialog follows a generation; closed, the user picks another template.
        app.waitForText("Rate us")
        app.compose.onNodeWithContentDescription("close dialog").performClick()
        app.compose.onNodeWithText("Spotlight").performClick()

        // This generation of the type is no longer free of an ad: the interstitial runs and reports to analytics.
        app.await { console().count { "image_generated" in it } == 2 && console().any { "vr_ad_revenue" in it } }
        assertEquals(2, app.server.server.requestCount("face/headshot"))
        val console = console()
        assertTrue(console.toString(), console.any { "vr_ad_revenue" in it && "estimated_revenue" in it })
        assertTrue(console.toString(), console.any { "ad_trigger" in it && "trigger=generate" in it })
        assertTrue(console.toString(), console.any { "vr_ad_impression" in it && "ad_platform=AdMob" in it })
        assertTrue(console.toString(), console.any { "image_generated" in it && "user_account_status=Free" in it })
    }
}

/** Premium lifts the ads: a premium user's generations run without an ad and without an ad's events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class GeneratePremiumJobTest {
    /** Outside AppRule: the Play account holds a paid yearly subscription before the app starts. */
    @get:Rule(order = -2)
    val paidAccount = object : ExternalResource() {
        override fun before() {
            TestPlayAccount.paid = true
            TestPlayAccount().buy("yearly_subscription")
        }

        override fun after() = TestPlayAccount.reset()
    }

    @get:Rule
    val app = AppRule()

    @Test
    fun premiumUserGeneratesWithoutAds() {
        app.passSplash()
        app.await { "Try now" in app.screenText() && "PRO" !in app.screenText() }
        app.openGenerateWithPickedPhoto()
        app.waitForText("After")
        app.waitForText("Rate us")
        app.compose.onNodeWithContentDescription("close dialog").performClick()
        app.compose.onNodeWithText("Spotlight").performClick()

        app.await { console().count { "image_generated" in it } == 2 }
        assertEquals(2, app.server.server.requestCount("face/headshot"))
        val console = console()
        assertTrue(console.toString(), console.none { "ad_trigger" in it || "vr_ad_impression" in it || "vr_ad_revenue" in it })
        assertTrue(console.toString(), console.any { "image_generated" in it && "user_account_status=Premium" in it })
    }
}

/** A tall screen, so that Home lays out its Filters row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w400dp-h1400dp")
class FilterJobTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun aFilterStyleGeneratesThroughTheFilterEndpointAndAnotherFilterGeneratesAgain() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        TestMediaStore.install()
        val photo = File(context.cacheDir, "face.png").apply { writeBytes(GenerationServerRule.png(0xC04040)) }
        TestMediaStore.addPicture(context, photo.path, "Camera", 100L)
        app.toHome()
        app.connectNetwork()

        app.compose.onNodeWithText("Sketch").performClick()
        app.waitForText("Got it")
        app.compose.onNodeWithText("Got it").performClick()
        app.waitForText("Camera")
        app.compose.onAllNodes(hasContentDescriptionExactly("") and hasClickAction(), useUnmergedTree = true).onFirst().performClick()
        app.waitForText("Create")
        app.compose.onNodeWithText("Create").performClick()

        // The tapped filter style is generated at once through the filter endpoint.
        app.waitForText("After")
        app.waitForText("Save")
        assertEquals(1, app.server.server.requestCount("edits/filters"))

        // Another filter style, tapped among the templates (the modes list shows the same titles), generates again.
        app.waitForText("Rate us")
        app.compose.onNodeWithContentDescription("close dialog").performClick()
        app.compose.onNode(hasText("Anime") and hasContentDescription("Template")).performClick()
        app.await { app.server.server.requestCount("edits/filters") == 2 }
    }
}

private fun console() = ShadowLog.getLogsForTag("VyroAnalyticsProvider").map { it.msg }

/** A style of the bundled Studio headshot category (id 102), as the gallery hands it on with the picked photo. */
private val studio = Style(
    id = 1021,
    title = "Backdrop",
    asset = Asset.Image("file:///android_asset/images/headshot.png"),
    prompt = Prompt.Gender("a man, studio portrait, grey backdrop", "a woman, studio portrait, grey backdrop"),
)

/** From Home to Generate as the gallery hands on a picked photo (written to the app's files) and the style. */
private fun AppRule.openGenerateWithPickedPhoto() {
    connectNetwork()
    val photo = File(compose.activity.filesDir, "picked.png").apply { writeBytes(GenerationServerRule.png(0x808080)) }
    val args = GenerateScreenNavArgs(photo.path, StyleNavArgs(studio), GenderNavArgs(Prompt.Args.Gender.Female), GenerateType.Headshot, 102, "home_screen")
    open(GenerateScreenDestination(args))
}

/** Lets the main thread run (the ad is shown from a coroutine posted to it) until [condition] holds. */
private fun AppRule.await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        compose.mainClock.advanceTimeBy(100)
        Thread.sleep(50)
    }
}
