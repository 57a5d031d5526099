/*
 * Walks the full app from Home through Styles, the gallery and Generate, using the bundled content
 * and one device picture. A PNG is written to the cache and added to TestMediaStore after the
 * image read permission is granted, so the recent photos show exactly that picture. The test
 * checks Home's texts, opens See all, picks a style and goes back twice with the back dispatcher.
 * It then opens Generate from the recent photo through the crop dialog.
 */
package home

import ai.prinolix.retake.android.App
import ai.prinolix.retake.android.AppRule
import android.Manifest
import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescriptionExactly
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.media.TestMediaStore
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.GenerationServerRule
import java.io.File

/** A tall screen, so that every category of Home is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w400dp-h1400dp")
class HomeJobTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun homeShowsItsContentSeeAllOpensStylesAStyleOpensTheGalleryAndARecentPhotoOpensGenerate() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The recent photos come from the media store, so the permission is granted before Home
        // loads.
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val photo = File(context.cacheDir, "face.png").apply { writeBytes(GenerationServerRule.png(0xC04040)) }
        TestMediaStore.install()
        TestMediaStore.addPicture(context, photo.path, "Camera", 100L)

        app.toHome()
        app.waitForText("Headshots")
        // Carousel, categories with their styles and the tool bar, from the bundled data.
        assertTrue(app.screenText().containsAll(listOf(
            "Studio headshots from one selfie", "Headshots", "Office", "Filters", "Sketch", "All tools"
        )))
        // The recent photos: the device's one picture.
        app.compose.onAllNodes(hasContentDescriptionExactly("") and hasClickAction(), useUnmergedTree = true)
            .assertCountEquals(1)

        app.compose.onAllNodesWithText("See all").onFirst().performClick()
        // Styles lists the opened category's styles, so the Filters text disappearing shows Home
        // has left the screen.
        app.compose.waitUntil { app.compose.onAllNodesWithText("Filters").fetchSemanticsNodes().isEmpty() }
        assertTrue(app.screenText().containsAll(listOf("Headshots", "Office", "Studio", "Outdoor")))

        app.compose.onNodeWithText("Studio").performClick()
        app.waitForText("Demo photos")
        app.waitForText("Got it")

        // Back to Home (the gallery, then Styles); the recent photo goes through the crop dialog to Generate.
        repeat(2) {
            // The back dispatcher must be called on the UI thread. Waiting for idle after each
            // press lets one screen close before the next press.
            app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
            app.compose.waitForIdle()
        }
        app.waitForText("Filters")
        // As counted above, the recent photo is the only clickable node with an empty content
        // description, so onFirst picks it.
        app.compose.onAllNodes(hasContentDescriptionExactly("") and hasClickAction(), useUnmergedTree = true)
            .onFirst().performClick()
        app.waitForText("Create")
        app.compose.onNodeWithText("Create").performClick()
        app.waitForText("Colorize")
    }
}
