/*
 * Downloads an image over HTTP on the IO dispatcher and decodes it into a Bitmap, returning null
 * rather than throwing when the URL can't be parsed, the connection fails or decoding fails.
 */
package app.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.android.utils.toUrlOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.net.HttpURLConnection

class BitmapLoader : BitmapSource {
    override suspend fun invoke(url: String): Bitmap? {
        return try {
            withContext(Dispatchers.IO) {
                // An unparseable URL becomes an exception so the outer catch turns it into null.
                val parsedUrl = url.toUrlOrNull() ?: throw Exception("Invalid URL")
                // A non-HTTP scheme makes this cast throw, which also ends in null.
                val connection = parsedUrl.openConnection() as HttpURLConnection
                try {
                    connection.connect()
                    BufferedInputStream(connection.inputStream).use { BitmapFactory.decodeStream(it) }
                } finally {
                    // Runs whether decoding succeeded or threw.
                    connection.disconnect()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
}
