package app.avatar

import ai.prinolix.retake.android.App
import ai.prinolix.retake.android.AppRule
import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescriptionExactly
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.media.TestMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubserver.GenerationServerRule
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w400dp-h1400dp")
class GalleryJobTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun aFlatPictureIsRefusedAndAPhotoWithAFacePassesBothChecksAndOpensGenerate() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        TestMediaStore.install()
        // Newest first: the photo with a face, then a flat one.
        listOf("face.png" to false, "flat.png" to true).forEachIndexed { index, (name, flat) ->
            val photo = File(context.cacheDir, name).apply { writeBytes(GenerationServerRule.png(0xC04040, flat)) }
            TestMediaStore.addPicture(context, photo.path, "Camera", 200L - index)
        }

        app.toHome()
        app.connectNetwork()

        // A headshot style: the gallery lists the device's album, the instructions show on the first visit.
        app.compose.onNodeWithText("Office").performClick()
        app.waitForText("Got it")
        app.compose.onNodeWithText("Got it").performClick()
        app.waitForText("Camera")

        val photos = app.compose.onAllNodes(hasContentDescriptionExactly("") and hasClickAction(), useUnmergedTree = true)
        // The flat picture has no face: refused with the code's message, which goes after two seconds.
        photos[1].performClick()
        app.waitForText(NO_FACE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        app.compose.waitUntil { app.compose.onAllNodesWithText(NO_FACE).fetchSemanticsNodes().isEmpty() }
        assertEquals(0, app.server.server.requestCount("face/gender"))

        // The photo has a face; its gender comes from the server; the crop dialog confirms it.
        photos[0].performClick()
        app.waitForText("Create")
        assertEquals(1, app.server.server.requestCount("face/gender"))
        app.compose.onNodeWithText("Create").performClick()

        // Generate opens with the photo, on the headshot templates.
        app.waitForText("Your prompt")
        app.waitForText("Studio")
        assertTrue(app.screenText().containsAll(listOf("Office", "Generate")))
        app.compose.onAllNodesWithText("Camera").assertCountEquals(0)
        // The tapped category's first style is the one selected and generated.
        app.waitForText("After")
        app.compose.waitUntil(15_000) {
            ShadowLog.getLogsForTag("VyroAnalyticsProvider").any { "category=Office, filter=Blazer" in it.msg }
        }
    }

    @Test
    fun aDemoPhotoIsDownloadedFromTheServerTheSettingNamesAndChecked() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        TestMediaStore.install()
        app.toHome()
        app.connectNetwork()
        app.compose.onNodeWithText("Office").performClick()
        app.waitForText("Got it")
        app.compose.onNodeWithText("Got it").performClick()

        // The demo photos listed at this start are on the server the setting named when the app started; the
        // tapped one is downloaded from it, then checked like a device photo.
        app.waitForText("Demo photos")
        val demos = app.compose.onAllNodesWithContentDescription("demo image")
        demos.assertCountEquals(4)
        demos[1].performClick()
        app.waitForText("Create")
        assertEquals(1, app.server.server.requestCount("face/gender"))
        app.compose.onNodeWithText("Create").performClick()
        app.waitForText("Your prompt")
    }

    companion object {
        private const val NO_FACE = "No face found. Please choose another photo."

        /** Started before the host creates App, whose remote-config defaults list the demo photos on it. */
        private val demoServer = GenerationServerRule()

        @JvmStatic
        @BeforeClass
        fun startDemoServer() = demoServer.before()

        @JvmStatic
        @AfterClass
        fun stopDemoServer() = demoServer.after()
    }
}
