/*
 * Declares the image operations the rest of the app calls: saving with an optional watermark into
 * a public folder, sharing to an optional package, and resizing.
 */
package domain

import app.entities.Image
import app.entities.Watermark
import app.result.ResultError
import outcome.Outcome

/** Saves, shares and resizes the app's images. */
interface ImageHandler {
    suspend fun saveImage(image: Image, mediaType: String, watermark: Watermark?, publicFolder: String): Outcome<Unit, ResultError>

    fun shareImage(image: Image, shareMessage: String, mediaType: String, sharePackageName: String?, publicFolder: String)

    fun resizeImage(path: String, size: Int): String
}
