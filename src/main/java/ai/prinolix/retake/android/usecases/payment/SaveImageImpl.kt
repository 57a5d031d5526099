/*
 * Saves an image through the headshot domain SaveImage and drops the watermark whenever the
 * premium snapshot reports true.
 */
package ai.prinolix.retake.android.usecases.payment

import ai.prinolix.headshot.entities.Image
import ai.prinolix.headshot.entities.Watermark
import ai.prinolix.headshot.entities.errors.GenerationError

import com.github.michaelbull.result.Result

class SaveImageImpl(
    private val saveImage: ai.prinolix.headshot.domain.usecases.SaveImage,
    private val getPremiumSnapshot: GetPremiumSnapshot,
) : SaveImage {
    override suspend fun invoke(
        image: Image,
        watermark: Watermark?,
    ): Result<Unit, GenerationError> {
        // Premium users get their images without a watermark
        val w = if (getPremiumSnapshot()) null else watermark
        // The second argument is always the fixed string "png", so callers of this use case cannot
        // pass a different value.
        return saveImage(image, "png", w)
    }
}
