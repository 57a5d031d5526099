package app.photo

import android.content.Context
import app.entities.Prompt
import app.media.UriUtils
import app.media.addFilePart
import app.media.formBody
import app.media.postCatching
import app.models.Gender
import app.models.toGenderOption
import app.result.ErrorLogger
import app.result.ResponseBody
import app.result.ResponseChecks
import app.result.ResultError
import binding.ContextHolder
import binding.HttpException
import domain.UploadSource
import http.HttpMethods
import httpclient.HttpClient
import httprequest.authorize
import httpresponse.HttpResponse
import httpresponse.readBody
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
    override suspend fun upload(path: String): Outcome<ResultError, Prompt.Args.Gender> {
        // A null stream becomes a LocalError and no request is made.
        val fileBytes = readUriBytes(path) ?: return Failure(ResultError.LocalError(FileNotFoundException()))
        return uploadBytes(fileBytes, false)
    }

    private fun readUriBytes(path: String): ByteArray? {
        val uri = UriUtils.toUri(path)
        return context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }

    private suspend fun uploadBytes(
        fileBytes: ByteArray,
        isRetry: Boolean,
    ): Outcome<ResultError, Prompt.Args.Gender> {
        // Assigned first inside the scope, before any bind, so the HttpException handler below can
        // read it through raisedResult().
        lateinit var receiver: ContextHolder
        val result: Outcome<ResultError, Prompt.Args.Gender> =
            try {
                coroutineScope<Outcome<ResultError, Prompt.Args.Gender>> {
                    receiver = ContextHolder(coroutineContext)
                    val myScope: ContextHolder = receiver

                    val authHeader: String = myScope.bind(endpoints.token(isRetry))
                    val response: HttpResponse =
                        myScope.bind(
                            client.postCatching(endpoints.gender) {
                                authorize(authHeader)
                                formBody {
                                    // The whole file goes as one "file" part labelled image/jpeg,
                                    // whatever the bytes are.
                                    addFilePart("file", fileBytes, "image/jpeg")
                                }
                            },
                        )

                    // Only a status equal to HttpMethods.OK is decoded as Gender; every other
                    // status takes the error branch.
                    if (response.status == HttpMethods.OK) {
                        val parsedGender: Outcome<Throwable, Gender> =
                            try {
                                Success(json.decodeFromString(Gender.serializer(), response.readBody()))
                            } catch (e: Throwable) {
                                Failure(e)
                            }
                        val genderResult: Outcome<ResultError, Gender> =
                            when (parsedGender) {
                                is Success -> parsedGender
                                is Failure -> Failure(ResultError.UnknownError(parsedGender.value))
                            }
                        Success(myScope.bind(genderResult).toGenderOption())
                    } else {
                        val parsedError: Outcome<Throwable, ResultError.ServerError> =
                            try {
                                // Read inside the try, so if the body fails to decode, the request
                                // id is dropped along with the ServerError.
                                val xRequestId: String? = response.headers["x-request-id"]
                                Success(
                                    ResultError.ServerError(
                                        xRequestId,
                                        json.decodeFromString(ResponseBody.serializer(), response.readBody()),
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

                        // Only a first attempt whose server error carries the retry code is
                        // repeated. The second call passes isRetry = true, so it never retries
                        // again. A body that fails to parse becomes UnknownError and is never
                        // retried.
                        if (
                            error is ResultError.ServerError &&
                            !isRetry &&
                            error.err.code == ResponseChecks.RetryCode.code
                        ) {
                            // Retry once, passing the retry flag to the token provider
                            uploadBytes(fileBytes, true)
                        } else {
                            myScope.bind(Failure(error))
                        }
                    }
                }
            } catch (e: HttpException) {
                receiver.raisedResult()
            }

        // A retried upload's result has already gone through logErrors inside the nested call, and
        // it passes through again here.
        return ErrorLogger.logErrors(result)
    }
}
