/*
 * Declares the app-level image save as a suspend function type that takes an image and an optional
 * watermark and returns Unit or a GenerationError.
 */
package ai.prinolix.retake.android.usecases.payment

import ai.prinolix.headshot.entities.Image
import ai.prinolix.headshot.entities.Watermark
import ai.prinolix.headshot.entities.errors.GenerationError

import com.github.michaelbull.result.Result

interface SaveImage :
    suspend (image: Image, watermark: Watermark?) -> Result<Unit, GenerationError>
