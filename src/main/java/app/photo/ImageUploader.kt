/*
 * Uploads an image read through the content resolver to the gender endpoint as a multipart JPEG
 * with a bearer token. The reply becomes a Prompt gender option or a ResultError. upload reads the
 * bytes and hands them to uploadBytes, which runs the request inside a coroutineScope where bind
 * calls take each Outcome. A server error carrying the retry code causes one more attempt with the
 * token requested in retry mode. Every result passes through logErrors before it returns.
 */
package app.photo

import android.content.Context
import app.entities.Prompt
import app.media.addFilePart
import app.media.executeRequest
import app.media.setBody
import app.media.toUri
import app.models.Gender
import app.models.toGenderOption
import app.result.ErrorInfo
import app.result.ResponseChecks
import app.result.ResultError
import app.result.logErrors
import binding.ContextHolder
import binding.HttpException
import domain.UploadSource
import io.ktor.client.HttpClient
import io.ktor.client.request.bearerAuth
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.Json
import network.Endpoints
import outcome.Failure
import outcome.Outcome
import outcome.Success
import java.io.FileNotFoundException

class ImageUploader(
    private val context: Context,
    private val client: HttpClient,
    private val endpoints: Endpoints,
    private val json: Json,
) : UploadSource {
    override suspend fun upload(path: String): Outcome<Prompt.Args.Gender, ResultError> {
        // A null stream from the resolver becomes a LocalError wrapping FileNotFoundException; the
        // first attempt is always made with isRetry false.
        val fileBytes = readUriBytes(path) ?: return Failure(ResultError.LocalError(FileNotFoundException()))
        return uploadBytes(fileBytes, false)
    }

    private fun readUriBytes(path: String): ByteArray? {
        val uri = path.toUri()
        return context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }

    private suspend fun uploadBytes(
        fileBytes: ByteArray,
        isRetry: Boolean,
    ): Outcome<Prompt.Args.Gender, ResultError> {
        // Assigned as the first step inside coroutineScope, before any bind, so the HttpException
        // handler below finds it set.
        lateinit var receiver: ContextHolder
        val result: Outcome<Prompt.Args.Gender, ResultError> =
            try {
                coroutineScope<Outcome<Prompt.Args.Gender, ResultError>> {
                    receiver = ContextHolder(coroutineContext)
                    val myScope: ContextHolder = receiver

                    // Each bind takes an Outcome. When one ends the block with HttpException, the
                    // handler below returns receiver.raisedResult() instead.
                    val authHeader: String = myScope.bind(endpoints.token(isRetry))
                    val response: HttpResponse =
                        myScope.bind(
                            executeRequest(client, endpoints.gender) {
                                bearerAuth(authHeader)
                                setBody {
                                    addFilePart("file", fileBytes, "image/jpeg")
                                }
                            },
                        )

                    // Only a status equal to HttpStatusCode.OK is decoded as Gender; every other
                    // status takes the error branch.
                    if (response.status == HttpStatusCode.OK) {
                        val parsedGender: Outcome<Gender, Throwable> =
                            try {
                                // A body that is not valid Gender JSON becomes UnknownError, not a
                                // server error.
                                Success(json.decodeFromString(Gender.serializer(), response.bodyAsText()))
                            } catch (e: Throwable) {
                                Failure(e)
                            }
                        val genderResult: Outcome<Gender, ResultError> =
                            when (parsedGender) {
                                is Success -> parsedGender
                                is Failure -> Failure(ResultError.UnknownError(parsedGender.value))
                            }
                        Success(myScope.bind(genderResult).toGenderOption())
                    } else {
                        val parsedError: Outcome<ResultError.ServerError, Throwable> =
                            try {
                                // The x-request-id header is kept with the decoded ErrorInfo. A
                                // body that fails to decode gives UnknownError and so never
                                // qualifies for a retry.
                                val xRequestId: String? = response.headers["x-request-id"]
                                Success(
                                    ResultError.ServerError(
                                        xRequestId,
                                        json.decodeFromString(ErrorInfo.serializer(), response.bodyAsText()),
                                    ),
                                )
                            } catch (e: Throwable) {
                                Failure(e)
                            }
                        val error: ResultError =
                            when (parsedError) {
                                is Success -> parsedError.value
                                is Failure -> ResultError.UnknownError(parsedError.value)
                            }

                        // Example: if the first attempt gets an ErrorInfo whose code equals
                        // RetryCode.code, uploadBytes is called again with isRetry true. If that
                        // attempt fails with the same code, its check sees isRetry and returns the
                        // failure. The nested result has already passed through its own logErrors
                        // and passes through this call's logErrors as well.
                        if (
                            error is ResultError.ServerError &&
                            !isRetry &&
                            error.err.code == ResponseChecks.RetryCode.code
                        ) {
                            // Retry once, passing the retry flag to the token provider
                            uploadBytes(fileBytes, true)
                        } else {
                            // All other errors go to bind as a Failure, including UnknownError and
                            // a retry code on the second attempt.
                            myScope.bind(Failure(error))
                        }
                    }
                }
            } catch (e: HttpException) {
                receiver.raisedResult()
            }

        // Successes and failures alike go through logErrors, and the caller gets the Outcome it
        // returns.
        return result.logErrors()
    }
}
