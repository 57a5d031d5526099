package app.upload

import app.args.ArgsProvider
import app.imagestore.ImageKind
import app.result.ResultError
import io.ktor.client.statement.HttpResponse
import outcome.Outcome

/** Posts a photo to the generation server for the effect in [args]. */
interface ImageUploadApi {
    suspend fun upload(image: ByteArray, kind: ImageKind, args: ArgsProvider): Outcome<HttpResponse, ResultError>
}
