/*
 * Writes a white 200×150 PNG into the app files and saves it through ImageProcessor.saveImage into
 * the test MediaStore. It then decodes the bytes the content resolver received and compares
 * pixels. A save without a watermark must reproduce the white image exactly, while a save with a
 * watermark must change some pixel. The test is skipped where native graphics or access to
 * FileDescriptor are unavailable.
 */
package app.media

import android.app.Application
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import app.entities.Asset
import app.entities.Image
import app.entities.Prompt
import app.entities.Style
import app.entities.Watermark
import app.photo.ImageProcessor
import app.uuid.Uuid
import app.uuid.randomUuid
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assume.assumeFalse
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import outcome.Success
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveImageTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    // Drawing needs Robolectric's native graphics, which may not load on Arm.
    private fun pixels(png: ByteArray): List<Int> = BitmapFactory.decodeByteArray(png, 0, png.size).let { b ->
        IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }.toList()
    }

    /**
     * Each call installs a new provider whose in-memory table is empty. The inserted row therefore
     * gets id 1 again, and the stream registered below receives this save's bytes.
     */
    private fun save(watermark: Watermark?): List<Int> {
        TestMediaStore.install()
        // The Image path is relative to filesDir, so the source must sit at images/c/result.png.
        File(context.filesDir, "images/c").mkdirs()
        File(context.filesDir, "images/c/result.png").outputStream().use {
            // A lossless PNG keeps every pixel exactly white, which the plain comparison depends
            // on.
            Bitmap.createBitmap(IntArray(200 * 150) { Color.WHITE }, 200, 150, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val image = Image(Uuid.randomUuid(), Style(id = 1, title = "Studio", asset = Asset.Image("s.webp"), prompt = Prompt.Single("p")),
            "images/c/result.png", "photo.jpg", Prompt.Args.None)
        val written = ByteArrayOutputStream()
        shadowOf(context.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)
        // saveImage is a suspend function, so it runs blocking here. Any failure breaks the
        // Success check.
        val result = runBlocking { ImageProcessor(context).saveImage(image, "png", watermark, "Headshots") }
        assertEquals(Success(Unit), result)
        return pixels(written.toByteArray())
    }

    @Test
    fun savedImageLandsInMediaStoreWithTheWatermarkOnlyWhenGiven() {
        // Skips rather than fails on Arm hosts.
        assumeFalse(System.getProperty("os.arch").startsWith("aarch"))
        // Native decoding of a file needs java.io opened to Robolectric (--add-opens java.base/java.io).
        assumeTrue(runCatching { FileDescriptor::class.java.getDeclaredField("fd").isAccessible = true }.isSuccess)
        val plain = save(null)
        val marked = save(Watermark("R.drawable.ic_reshot_watermark", 0.25f, 0.3f, 0.40f))
        // Without a watermark the saved image equals the source, pixel for pixel.
        assertEquals(List(200 * 150) { Color.WHITE }, plain)
        assertNotEquals(plain, marked)
    }
}
