/*
 * Implements the image save query by forwarding the image, message, MIME type, optional name and
 * folder to the image service.
 */
package app.aimodels

import app.entities.Image
import app.services.ImageService
import app.usecases.ImageSaveQuery

/**
 * Saves images to storage.
 */
class SaveImageUseCase(
    private val service: ImageService
) : ImageSaveQuery() {
    
    override fun saveImage(image: Image, message: String, mime: String, name: String?, folder: String) {
        // A null name is passed on as is, and the caller gets no result back.
        service.save(image, message, mime, name, folder)
    }
}
