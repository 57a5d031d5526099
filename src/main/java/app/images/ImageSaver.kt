/*
 * Fetches a bitmap through the injected BitmapSource and writes it as a JPEG at quality 100 into
 * the app's external cache directory. It returns either that file or the caught error, wrapped in
 * an Outcome.
 */
package app.images

import android.content.Context
import android.graphics.Bitmap
import outcome.Failure
import outcome.Outcome
import outcome.Success
import java.io.File
import java.io.FileOutputStream

class ImageSaver(
    private val context: Context,
    private val loadImage: BitmapSource
) : DownloadImageUseCase {
    override suspend fun invoke(url: String): Outcome<File, Throwable> {
        // Any Throwable in this block, including a null bitmap, becomes a Failure through the fold
        // below.
        return runCatching {
            val bitmap = loadImage(url) ?: throw Exception("Failed to download image")
            // The millisecond timestamp prefix gives distinct names to saves made in different
            // milliseconds.
            val file = File(context.externalCacheDir, "${System.currentTimeMillis()}_demo.jpg")
            val stream = FileOutputStream(file)
            try {
                stream.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.flush()
                }
            } catch (e: Throwable) {
                // Deletes the partly written file before rethrowing, so a failed write leaves no
                // truncated JPEG in the cache.
                file.delete()
                throw e
            }
            file
        }.fold(
            onSuccess = { Success(it) },
            onFailure = { Failure(it) }
        )
    }
}
