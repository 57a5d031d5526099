/*
 * Implements the image analysis query by passing every argument unchanged to the image service and
 * returning its collection.
 */
package app.aimodels

import app.entities.Collection2
import app.entities.Image
import app.entities.Watermark
import app.services.ImageService
import app.usecases.ImageAnalysisQuery

/**
 * Adapter that implements ImageAnalysisQuery using ImageService.
 */
class ImageServiceAdapter(
    private val service: ImageService
) : ImageAnalysisQuery() {
    
    override suspend fun analyze(
        image: Image,
        prompt: String,
        watermark: Watermark,
        type: String
    ): Collection2 {
        // No checks or mapping happen here, so exceptions from the service reach the caller.
        return service.analyze(image, prompt, watermark, type)
    }
}
