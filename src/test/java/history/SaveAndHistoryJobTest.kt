/*
 * Runs the full app through saving a generated picture and through History, on a 360 by 800 dp
 * screen. Each test writes a real PNG into the app's files as a generated result and opens the
 * Save screen on it directly. TestMediaStore receives the saved picture, and the bytes written to
 * its first entry are captured in a stream. A free user is expected to get a watermark, a share
 * intent and a way to the paywall. A user made premium through the paywall gets no watermark.
 * History is checked before and after a result is stored in the app's database.
 */
package history

import ai.prinolix.retake.android.App
import ai.prinolix.retake.android.AppRule
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.collection.CollectionCreator
import app.collection.CollectionSource
import app.destinations.HistoryScreenDestination
import app.destinations.SaveScreenDestination
import app.entities.Asset
import app.entities.Image
import app.entities.Prompt
import app.entities.Style
import app.media.TestMediaStore
import app.uuid.Uuid
import app.uuid.randomUuid
import billing.TestPlayAccount
import generate.models.GenerateType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import screen.saveargs.SaveScreenNavArgs
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w360dp-h800dp")
class SaveAndHistoryJobTest {
    @get:Rule
    val app = AppRule()

    /**
     * A getter, so each use reads the activity the compose rule holds at that moment.
     */
    private val activity get() = app.compose.activity

    /**
     * One test sets TestPlayAccount.paid, which would stay set for later tests unless reset here.
     */
    @After
    fun tearDown() = TestPlayAccount.reset()

    /** A generated picture in the app's files, as Generate leaves it. */
    private fun generatedImage(): Image {
        // The path is relative, and below it is resolved against filesDir, where the PNG is
        // written.
        val image = Image(Uuid.randomUuid(), Style(id = 1, title = "Studio", asset = Asset.Image("s.webp"), prompt = Prompt.Single("p")),
            "images/result.png", "photo.jpg", Prompt.Args.None)
        // ImageIO does not create missing folders, so images must exist before the 200 by 150 PNG
        // is written into it.
        File(activity.filesDir, "images").mkdirs()
        ImageIO.write(BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "png", File(activity.filesDir, image.path))
        return image
    }

    /** A MediaStore whose first picture is written to the returned stream. */
    private fun mediaStore(): ByteArrayOutputStream {
        TestMediaStore.install()
        val written = ByteArrayOutputStream()
        // The app's writes to the entry with id 1 land in written, so a non-empty stream shows the
        // picture's bytes were saved.
        shadowOf(activity.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)
        return written
    }

    @Test
    fun freeUserSavesTheResultWatermarkedToPicturesAndSharesIt() {
        val written = mediaStore()
        app.toHome()
        val image = generatedImage()

        app.open(SaveScreenDestination(SaveScreenNavArgs(image, GenerateType.Headshot)))
        app.waitForText("Saved to gallery")

        // Reads the first MediaStore row as strings, in the order of the projection: name, type,
        // folder and pending flag.
        val row = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf("_display_name", "mime_type", "relative_path", "is_pending"), null, null, null)!!.use { c ->
            c.moveToFirst()
            List(4) { c.getString(it) }
        }
        // The picture is named after the image id and stored as PNG under Pictures/Headshots.
        // is_pending 0 means it is no longer marked as being written.
        assertEquals(listOf(image.id.toString(), "image/png", "Pictures/Headshots", "0"), row)
        assertTrue(written.size() > 0)
        app.compose.onNodeWithContentDescription("Reshot Watermark").assertExists()

        // On a device the pictures folder lies under external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).parentFile!!.toPath())
        app.compose.onNodeWithText("Share").performClick()
        app.compose.waitForIdle()
        val share = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/png", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://share.example/app"))
        // The shared stream ends in the image id plus .png, the same id the MediaStore row was
        // named with.
        assertEquals("${image.id}.png", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.lastPathSegment)

        // Remove watermark leads a free user to the paywall.
        app.compose.onNodeWithText("Remove watermark").performClick()
        app.waitForText("Continue")
    }

    @Test
    fun premiumUserSavesWithoutTheWatermark() {
        val written = mediaStore()
        app.toHome()
        // Only a test may make the billing stand-in paid.
        TestPlayAccount.paid = true
        // With paid set, the purchase started from PRO gets a purchase back instead of null, so
        // the user becomes premium.
        app.compose.onNodeWithText("PRO").performClick()
        app.waitForText("Continue")
        app.compose.onNodeWithText("Continue").performClick()
        // No PRO text left on screen is the sign that the app now treats the user as premium. Up
        // to 15 seconds are allowed.
        app.compose.waitUntil(15_000) { app.compose.onAllNodesWithText("PRO").fetchSemanticsNodes().isEmpty() }

        app.open(SaveScreenDestination(SaveScreenNavArgs(generatedImage(), GenerateType.Headshot)))
        app.waitForText("Saved to gallery")
        app.compose.onAllNodesWithContentDescription("Reshot Watermark").assertCountEquals(0)
        app.compose.onAllNodesWithText("Remove watermark").assertCountEquals(0)
        // The picture is still written for a premium user; only the watermark and its removal
        // button are gone.
        assertTrue(written.size() > 0)
    }

    @Test
    fun historyIsEmptyUntilAResultIsRecordedThenListsIt() {
        app.toHome()
        app.open(HistoryScreenDestination(HistoryScreenDestination.NavArgs(null)))
        app.waitForText("No history yet")

        // Generation records its result in a new collection of the app's database.
        val koin = GlobalContext.get()
        val image = generatedImage()
        // CollectionSource and CollectionCreator come from the app's running Koin graph, so
        // History reads the same database the image is written to.
        runBlocking { koin.get<CollectionSource>().saveImage(koin.get<CollectionCreator>()(), image) }

        app.compose.onNodeWithContentDescription("Back").performClick()
        app.waitForText("Try now")
        // History is opened again after going back to Home. The list may fill after the screen
        // appears, so the test waits up to 15 seconds for a Generated Image node.
        app.open(HistoryScreenDestination(HistoryScreenDestination.NavArgs(null)))
        app.compose.waitUntil(15_000) {
            app.compose.onAllNodesWithContentDescription("Generated Image").fetchSemanticsNodes().isNotEmpty()
        }
        app.compose.onAllNodesWithText("No history yet").assertCountEquals(0)
    }
}
