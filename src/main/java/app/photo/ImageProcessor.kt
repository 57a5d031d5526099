/*
 * Implements ImageHandler on Android storage. It saves a photo from app files, optionally
 * watermarked, into a public pictures folder, and it shares that saved file through a FileProvider
 * URI. It also writes downscaled, upright JPEG copies to the cache. Resizing first calls
 * decodeScaledBitmap, which reads the bounds and then decodes with a sample factor from
 * BitmapUtils. It then rotates by the EXIF or MediaStore orientation and writes a JPEG named from
 * the path and size.
 */
package app.photo

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.entities.Image
import app.entities.Watermark
import app.media.decodeUri
import app.media.loadBitmap
import app.media.publicPicturesPath
import app.media.saveBitmap
import app.media.saveJpeg
import app.media.toUri
import app.result.ResultError
import domain.ImageHandler
import outcome.Failure
import outcome.Outcome
import outcome.Success
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ImageProcessor(private val context: Context) : ImageHandler {
    private fun applyWatermark(
        bitmap: Bitmap,
        watermark: Watermark,
    ): Bitmap {
        val scale = watermark.scale
        require(scale in 0f..1f) { "Scale must be within the range 0f..1f, inclusive" }

        val percentXOffset = watermark.percentXOffset
        require(percentXOffset in 0f..1f) { "x and y offset must be within the range 0f..1f, inclusive" }

        val percentYOffset = watermark.percentYOffset
        require(percentYOffset in 0f..1f) { "x and y offset must be within the range 0f..1f, inclusive" }

        val watermarkBitmap = context.loadBitmap(watermark.path)
        val horizontalScale = bitmap.width.toFloat() / watermarkBitmap.width
        val verticalScale = bitmap.height.toFloat() / watermarkBitmap.height

        // Fits the watermark inside the photo, then shrinks it by scale. Example: a 1000x800 photo
        // and a 200x100 watermark give ratios 5 and 8, so 5 times 0.5 is 2.5 and the watermark
        // becomes 500x250.
        val uniformScale = Math.min(horizontalScale, verticalScale) * scale
        val matrix = Matrix()
        matrix.postScale(uniformScale, uniformScale)

        val scaledWatermark =
            Bitmap.createBitmap(
                /* source = */
                watermarkBitmap,
                /* x = */
                0,
                /* y = */
                0,
                /* width = */
                watermarkBitmap.width,
                /* height = */
                watermarkBitmap.height,
                /* m = */
                matrix,
                /* filter = */
                true,
            )

        val startX = percentXOffset * bitmap.width
        val startY = percentYOffset * bitmap.height

        // Drawing needs a mutable bitmap, so the watermark goes on a copy and the bitmap passed in
        // is left as it was.
        val resultBitmap = bitmap.copy(bitmap.config!!, true)

        val canvas = Canvas(resultBitmap)

        // The watermark is centred, then moved right and down by the offsets. With the numbers
        // above, x is 250 at offset 0 and 350 at offset 0.1; any part past the photo's edge is not
        // drawn.
        canvas.drawBitmap(
            scaledWatermark,
            startX + (bitmap.width - scaledWatermark.width) / 2f,
            startY + (bitmap.height - scaledWatermark.height) / 2f,
            null,
        )

        return resultBitmap
    }

    private fun readOrientationFromUri(uri: Uri): Int? {
        val projection = arrayOf(MediaStore.Images.Media.ORIENTATION)
        val cursor =
            context.contentResolver.query(
                uri,
                projection,
                null,
                null,
                null,
            ) ?: return null
        // Any row count other than exactly one, including zero, yields null, and the cursor is
        // closed on both return paths.
        if (cursor.count != 1) {
            cursor.close()
            return null
        }
        cursor.moveToFirst()
        val orientation = cursor.getInt(0)
        cursor.close()
        return orientation
    }

    private fun readOrientationFromExif(path: String): Int? {
        val orientation =
            ExifInterface(path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL,
            )

        // A missing tag reads as ORIENTATION_NORMAL and maps to 0. So only mirrored or
        // unrecognised values give null and let getOrientation fall back to MediaStore.
        return when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> 0
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> null
        }
    }

    private fun getOrientation(path: String): Int? {
        // EXIF is tried first; the MediaStore column, which already holds degrees, is queried only
        // when EXIF yields null.
        return readOrientationFromExif(path) ?: readOrientationFromUri(path.toUri())
    }

    private fun getResizedDir(): File {
        val resizedDir = File(context.cacheDir, "resized")
        if (!resizedDir.exists()) {
            resizedDir.mkdirs()
        }
        return resizedDir
    }

    private fun decodeScaledBitmap(
        uri: Uri,
        size: Int,
    ): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        context.decodeUri(uri, options)

        val needsScaling = (options.outWidth > size) || (options.outHeight > size)

        // BitmapFactory rounds inSampleSize down to a power of two, so the decoded image can be
        // larger than size. For example, a factor of 3 decodes at half size.
        if (needsScaling) {
            val sampleSize =
                BitmapUtils.calculateInSampleSize(
                    size.toFloat(),
                    options.outHeight,
                    options.outWidth,
                )

            options.inSampleSize = sampleSize
            options.inJustDecodeBounds = false

            return context.decodeUri(
                uri,
                options,
            )
        }

        // Null means the image already fits within size, and resizeImage then returns the source
        // path unchanged.
        return null
    }

    override suspend fun saveImage(
        image: Image,
        mediaType: String,
        watermark: Watermark?,
        publicFolder: String,
    ): Outcome<Unit, ResultError> =
        suspendCoroutine { continuation ->
            val options =
                BitmapFactory
                    .Options().apply {
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                    }

            val photoPath = "${context.filesDir}/${image.path}"
            val originalBitmap =
                BitmapFactory
                    .decodeFile(
                        /* pathName = */
                        photoPath,
                        /* opts = */
                        options,
                    )

            // Watermarking runs only when both a watermark and a decoded bitmap exist. It sits
            // outside runCatching, so an exception it throws, such as a failed range check, leaves
            // this function instead of becoming a LocalError.
            val processedBitmap: Bitmap? =
                watermark?.let {
                    originalBitmap?.let { bitmap -> applyWatermark(bitmap, it) }
                } ?: originalBitmap

            // A failed decode leaves a null bitmap. That null throws at the
            // !! inside runCatching and is reported as a LocalError.
            val result =
                runCatching {
                    processedBitmap!!.saveBitmap(
                        context.contentResolver,
                        image.id.toString(),
                        mediaType,
                        publicFolder,
                    )
                }

            // All the work runs on the calling thread before resume, so the suspension only wraps
            // an already computed result.
            if (result.isFailure) {
                continuation.resume(Failure(ResultError.LocalError(result.exceptionOrNull()!!)))
            } else {
                continuation.resume(Success(Unit))
            }
        }

    override fun shareImage(
        image: Image,
        shareMessage: String,
        mediaType: String,
        sharePackageName: String?,
        publicFolder: String,
    ) {
        // Looks for the file by image id and media type in the public pictures folder, so the
        // image must already be saved there under that name.
        val file = File("${publicPicturesPath(publicFolder)}/${image.id}.$mediaType")
        // The authority is the package name plus .provider and must match a FileProvider the app
        // declares, or getUriForFile throws.
        val imageUri: Uri =
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                file,
            )

        val shareIntent =
            Intent(Intent.ACTION_SEND).apply {
                // A null package leaves the intent open to any app that handles ACTION_SEND.
                setPackage(sharePackageName)
                // NEW_TASK is needed to start an activity from a context that is not an Activity.
                // The read grant lets the receiving app open the content URI.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, imageUri)
                putExtra(Intent.EXTRA_TEXT, shareMessage)
                type = "image/$mediaType"
            }

        // A failure to start, such as no app to handle the intent, is ignored and nothing is
        // reported to the caller.
        runCatching {
            context.startActivity(shareIntent)
        }
    }

    override fun resizeImage(
        path: String,
        size: Int,
    ): String {
        // The cache name joins the hash of the absolute path with size, so each pair of source and
        // size maps to one file.
        val outputFile =
            File(
                getResizedDir(),
                "${File(path).absolutePath.hashCode()}_$size",
            )

        // An existing cached copy is returned as it is, without checking whether the source has
        // changed.
        if (outputFile.exists()) return outputFile.path

        // An image that needs no scaling is neither rotated nor copied, and its original path
        // comes back.
        val scaledBitmap = decodeScaledBitmap(path.toUri(), size) ?: return path
        val rotatedBitmap = BitmapUtils.rotateBitmap(scaledBitmap, getOrientation(path))
        outputFile.saveJpeg(rotatedBitmap)
        return outputFile.path
    }
}
