/*
 * Saves a blank bitmap through saveBitmap into the test MediaStore and reads back the single row
 * it inserted. It checks the name, MIME type, relative path under Pictures and the cleared pending
 * flag, and that image bytes were written.
 */
package app.media

import android.app.Application
import android.graphics.Bitmap
import android.content.ContentUris
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaSaverTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun savedBitmapLandsInPicturesThroughMediaStore() {
        TestMediaStore.install()
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        val written = ByteArrayOutputStream()
        // The fresh provider's table starts at id 1, so the first inserted row gets this URI and
        // its output stream is captured.
        val firstRow = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        shadowOf(context.contentResolver).registerOutputStream(firstRow, written)

        bitmap.saveBitmap(context.contentResolver, "result-1", "png", "Headshots")

        val row = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf("_display_name", "mime_type", "relative_path", "is_pending"), null, null, null,
        )!!.use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            // Columns are read as strings in projection order, so is_pending comes back as "0".
            List(4) { c.getString(it) }
        }
        // The folder argument lands under Pictures, and is_pending ends at 0 once the save
        // returns.
        assertEquals(listOf("result-1", "image/png", "Pictures/Headshots", "0"), row)
        assertTrue(written.size() > 0)
    }
}
