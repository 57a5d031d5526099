/*
 * Saves an image as PNG into the saved-pictures public folder, leaving out the watermark whenever
 * the premium snapshot reports true.
 */
package app.entitlements

import app.entities.Image
import app.entities.Watermark
import app.compose.save.SAVED_PICTURES_FOLDER
import domain.ImageHandler

class PremiumAwareImageSaver(
    private val imageSaver: ImageHandler,
    private val premiumSnapshot: PremiumSnapshotSource,
) :SaveImageUseCase {
    suspend fun saveImage(image: Image, watermark: Watermark?) =
        imageSaver.saveImage(
            image,"png",
            watermark = if (premiumSnapshot()) null else watermark,
            publicFolder = SAVED_PICTURES_FOLDER,
        )

    override suspend fun invoke(image: Image, watermark: Watermark?) = saveImage(image, watermark)
}
