/*
 * Holds two stateless bitmap helpers used when images are resized: one picks a decode sample
 * factor that brings the longer side near a target size, and the other rotates a bitmap by a
 * number of degrees.
 */
package app.photo

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtils {
    fun calculateInSampleSize(
        size: Float,
        imageHeight: Int,
        imageWidth: Int,
    ): Int {
        val width = imageWidth.toFloat()
        val height = imageHeight.toFloat()
        val aspectRatio = width / height
        val widthTarget = if (imageWidth > imageHeight) size else size * aspectRatio

        // Example: an image 4000 wide by 3000 high with size 1000 gives targets of 1000 and 750,
        // so both ratios round to 4.
        return Math.max(
            Math.round(height / (if (imageHeight <= imageWidth) size / aspectRatio else size)),
            Math.round(width / widthTarget),
        )
    }

    fun rotateBitmap(
        bitmap: Bitmap,
        rotation: Int?,
    ): Bitmap =
        when (rotation) {
            // A null rotation skips rotation and returns the same bitmap instance.
            null -> {
                bitmap
            }

            else -> {
                val matrix =
                    Matrix().apply {
                        postRotate(rotation.toFloat())
                    }

                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true,
                )
            }
        }
}
