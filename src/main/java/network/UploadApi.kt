package network

import app.args.ArgsProvider
import app.imagestore.ImageKind
import app.result.ErrorInfo
import app.result.ResultError
import app.upload.ImageUploadApi
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readBytes
import io.ktor.http.isSuccess
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.Json
import outcome.Failure
import outcome.Outcome
import outcome.Success

/** Sends a photo for generation and gives the generated image's bytes. */
interface UploadApi {
    suspend fun send(image: ByteArray, kind: ImageKind, args: ArgsProvider): Outcome<ByteArray, ResultError>
}

/**
 * Reads the server's answer to an upload: a success status carries the image; any other status carries
 * the server's error (code in the JSON body, request id in the x-request-id header).
 */
class ImageUploadSender(
    private val api: ImageUploadApi,
    private val json: Json,
) : UploadApi {
    override suspend fun send(image: ByteArray, kind: ImageKind, args: ArgsProvider): Outcome<ByteArray, ResultError> {
        val response = when (val sent = api.upload(image, kind, args)) {
            is Success -> sent.value
            is Failure -> return sent
        }
        if (response.status.isSuccess()) return Success(response.readBytes())
        return try {
            val info = json.decodeFromString(ErrorInfo.serializer(), response.bodyAsText())
            Failure(ResultError.ServerError(response.headers["x-request-id"], info))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Failure(ResultError.UnknownError(e))
        }
    }
}
