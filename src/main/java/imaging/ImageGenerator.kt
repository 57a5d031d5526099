package imaging

import app.effects.ResolvableStyle
import app.effects.ResultType
import app.entities.Collection2
import app.result.ResultError
import outcome.Outcome
import repository.ImageRepository

/** Makes one generated image from the photo at [text] in [style] and adds it to [collection]. */
interface ImageGenerator {
    suspend fun generateImage(collection: Collection2?, text: String?, style: ResolvableStyle, resultType: ResultType): Outcome<Unit, ResultError>
}

/** Generation through the image repository's upload. */
class UploadImageGenerator(private val repository: ImageRepository) : ImageGenerator {
    override suspend fun generateImage(
        collection: Collection2?,
        text: String?,
        style: ResolvableStyle,
        resultType: ResultType,
    ): Outcome<Unit, ResultError> = repository.upload(requireNotNull(collection), requireNotNull(text), style, resultType)
}
