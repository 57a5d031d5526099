/*
 * Sends one image to the server as a multipart POST, choosing the target endpoint from the effect
 * returned by the args provider and, for prompts, from the image kind. Each upload method first
 * gets a bearer token from endpoints.headshotController() for an isTest flag. It then posts the
 * bytes under the form field "image" and turns thrown errors into NoNetworkError or UnknownError.
 * The response then goes to handleResponse. On a 401 from the first attempt, handleResponse calls
 * back into the same upload method with isTest set to true, which gets a token for that flag and
 * posts again, so one call makes at most two requests.
 */
package app.headshot.remote

import app.args.ArgsProvider
import app.effects.Effects
import app.imagestore.ImageKind
import app.result.ResultError
import app.result.logErrors
import app.upload.ImageUploadApi
import io.ktor.client.HttpClient
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.Json
import network.Endpoints
import outcome.Failure
import outcome.Outcome
import outcome.Success
import outcome.outcome

/**
 * Every field is a val and no method keeps data between calls, so separate uploads only share what
 * the client and endpoints themselves hold.
 */
class ImageUploader(
    private val json: Json,
    private val client: HttpClient,
    private val endpoints: Endpoints
) : ImageUploadApi {

    // Picks the upload request for the selected effect and image kind
    override suspend fun upload(
        image: ByteArray,
        kind: ImageKind,
        args: ArgsProvider
    ): Outcome<HttpResponse, ResultError> {
        // A when used as an expression must be exhaustive, so a new Effects case will not compile
        // until it gets a branch here. Every branch starts with isTest false, which marks the
        // first attempt.
        return when (args.effects()){
            is Effects.Prompt ->  return when (kind) {
                // Both ImageKind values are handled, so a Prompt effect always reaches one of
                // these two uploads.
                ImageKind.HEADSHOT ->
                    uploadHeadshot(image, args, false)
                ImageKind.CHARACTER ->
                    uploadCharacterImage(image, args, false)
            }
            is Effects.Filter -> uploadPhotoData(image, args, false)
            // Colorize is matched by equality rather than by type, so it is a single object with
            // no per-call data.
            Effects.Colorize -> uploadDefaultImage(image, args, false)
            is Effects.Enhance -> uploadFromCache(image, args, false)
            is Effects.AiEffects -> uploadFromStorage(image, args, false)
        }
    }

    // Process a Character Image upload
    private suspend fun uploadCharacterImage(
        image: ByteArray,
        args: ArgsProvider,
        isTest: Boolean,
    ): Outcome<HttpResponse, ResultError> = outcome {
        // The token is requested before the URL or request is built, so a failed lookup ends the
        // upload through bind without any network call.
        val token = endpoints.headshotController()(isTest).bind()
        // Only this URL differs between the five near-identical upload methods; token, headers and
        // body are built the same way in each.
        val url = endpoints.imageControllerWithConsistency()
        // Any throwable but cancellation from building or sending the request becomes a Failure
        // here, so request errors never escape this method as exceptions.
        val result: Outcome<HttpResponse, Throwable> = try {
            Success(
                client.post(url) {
                    // This token comes from the isTest flag, so the retry sends a token fetched
                    // for true.
                    bearerAuth(token)
                    headers { append(HttpHeaders.Accept, "application/json") }
                    // The part is always labelled image/jpeg with the fixed file name image.jpg,
                    // whatever format the bytes actually hold.
                    setBody(MultiPartFormDataContent(formData {
                        append("image", image, Headers.build {
                            append(HttpHeaders.ContentType, "image/jpeg")
                            append(HttpHeaders.ContentDisposition, "filename=\"image.jpg\"")
                        })
                    }))
                }
            )
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working. Without this catch, the Throwable
            // branch below would turn a cancelled upload into an UnknownError.
            throw e
        } catch (e: Throwable) {
            // The error is kept as a raw Throwable at first, so the mapping below can inspect its
            // whole trace before it becomes a ResultError.
            Failure(e)
        }
        // A missing network shows up as UnknownHostException somewhere in the trace
        val response = when (result) {
            is Success -> result
            is Failure -> {
                // stackTraceToString includes the "Caused by" chain, so an UnknownHostException
                // that is only a nested cause still maps to NoNetworkError.
                val error = result.error
                // For example, a failure whose trace contains the text UnknownHostException gives
                // NoNetworkError, while a timeout with no such text gives UnknownError carrying
                // the original throwable.
                Failure(
                    if (error.stackTraceToString().contains("UnknownHostException")) ResultError.NoNetworkError
                    else ResultError.UnknownError(error)
                )
            }
        }.bind()
        // Trace: the first post returns 401 with isTest false, so the lambda reruns this method
        // with isTest true, which gets a new token and posts again. If that post also returns 401,
        // handleResponse passes it on because isTest is now true. A failure in the rerun reaches
        // the caller through the inner bind.
        handleResponse(response, isTest) { uploadCharacterImage(image, args, true).bind() }.bind()
    }.logErrors()

    // Process a regular Image upload
    private suspend fun uploadDefaultImage(
        image: ByteArray,
        args: ArgsProvider,
        isTest: Boolean
    ) :  Outcome<HttpResponse, ResultError> = outcome {
        // The same token step as every other upload, so the first attempt and the retry use
        // differently flagged tokens here too.
        val token = endpoints.headshotController()(isTest).bind()
        // Colorize uploads go to the regular controller.
        val url = endpoints.regularController()
        val result: Outcome<HttpResponse, Throwable> = try {
            Success(
                client.post(url) {
                    bearerAuth(token)
                    headers { append(HttpHeaders.Accept, "application/json") }
                    setBody(MultiPartFormDataContent(formData {
                        append("image", image, Headers.build {
                            append(HttpHeaders.ContentType, "image/jpeg")
                            append(HttpHeaders.ContentDisposition, "filename=\"image.jpg\"")
                        })
                    }))
                }
            )
        } catch (e: CancellationException) {
            // Same cancellation rethrow as the other uploads, for the same reason.
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
        // Maps the caught throwable to a ResultError the same way as the character upload does.
        val response = when (result) {
            is Success -> result
            is Failure -> {
                val error = result.error
                Failure(
                    if (error.stackTraceToString().contains("UnknownHostException")) ResultError.NoNetworkError
                    else ResultError.UnknownError(error)
                )
            }
        }.bind()
        // The retry reruns the default upload itself, so a 401 never switches endpoints between
        // the two tries.
        handleResponse(response, isTest) { uploadDefaultImage(image, args, true).bind() }.bind()
    }.logErrors()

    // Process an Image upload for the Enhance effect
    private suspend fun uploadFromCache(
        image: ByteArray,
        args: ArgsProvider,
        isTest: Boolean,
    ) : Outcome<HttpResponse, ResultError> = outcome {
        val token = endpoints.headshotController()(isTest).bind()
        // Enhance uploads use the enhance controller, even though the method is named for a cache.
        val url = endpoints.enhanceController()
        val result: Outcome<HttpResponse, Throwable> = try {
            Success(
                client.post(url) {
                    bearerAuth(token)
                    headers { append(HttpHeaders.Accept, "application/json") }
                    setBody(MultiPartFormDataContent(formData {
                        append("image", image, Headers.build {
                            append(HttpHeaders.ContentType, "image/jpeg")
                            append(HttpHeaders.ContentDisposition, "filename=\"image.jpg\"")
                        })
                    }))
                }
            )
        } catch (e: CancellationException) {
            // Cancellation passes through unchanged and is not turned into a Failure.
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
        val response = when (result) {
            is Success -> result
            is Failure -> {
                val error = result.error
                Failure(
                    if (error.stackTraceToString().contains("UnknownHostException")) ResultError.NoNetworkError
                    else ResultError.UnknownError(error)
                )
            }
        }.bind()
        // The retry is the same enhance upload with isTest true, so this path also makes at most
        // two requests.
        handleResponse(response, isTest) { uploadFromCache(image, args, true).bind() }.bind()
    }.logErrors()

    // Process an Image upload for the AI effects
    private suspend fun uploadFromStorage(
        image: ByteArray,
        args: ArgsProvider,
        isTest: Boolean,
    ): Outcome<HttpResponse, ResultError> = outcome {
        val token = endpoints.headshotController()(isTest).bind()
        // AI effects go to the aiEffects controller, even though the method is named for storage.
        val url = endpoints.aiEffectsController()
        val result: Outcome<HttpResponse, Throwable> = try {
            Success(
                client.post(url) {
                    bearerAuth(token)
                    headers { append(HttpHeaders.Accept, "application/json") }
                    setBody(MultiPartFormDataContent(formData {
                        append("image", image, Headers.build {
                            append(HttpHeaders.ContentType, "image/jpeg")
                            append(HttpHeaders.ContentDisposition, "filename=\"image.jpg\"")
                        })
                    }))
                }
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown here as in the other uploads.
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
        val response = when (result) {
            is Success -> result
            is Failure -> {
                val error = result.error
                Failure(
                    if (error.stackTraceToString().contains("UnknownHostException")) ResultError.NoNetworkError
                    else ResultError.UnknownError(error)
                )
            }
        }.bind()
        // Unlike the character, default, enhance and headshot uploads, this outcome is returned
        // without passing through logErrors.
        handleResponse(response, isTest) { uploadFromStorage(image, args, true).bind() }.bind()
    }

    // Process a photo upload for the Filter effect
    private suspend fun uploadPhotoData(
        image: ByteArray,
        args: ArgsProvider,
        isTest: Boolean
    ): Outcome<HttpResponse, ResultError> = outcome {
        val token = endpoints.headshotController()(isTest).bind()
        // Filter uploads use the filter controller, although the method is named uploadPhotoData.
        val url = endpoints.filterController()
        val result: Outcome<HttpResponse, Throwable> = try {
            Success(
                client.post(url) {
                    bearerAuth(token)
                    headers { append(HttpHeaders.Accept, "application/json") }
                    setBody(MultiPartFormDataContent(formData {
                        append("image", image, Headers.build {
                            append(HttpHeaders.ContentType, "image/jpeg")
                            append(HttpHeaders.ContentDisposition, "filename=\"image.jpg\"")
                        })
                    }))
                }
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled filter upload stops instead of turning into
            // a Failure.
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
        val response = when (result) {
            is Success -> result
            is Failure -> {
                val error = result.error
                Failure(
                    if (error.stackTraceToString().contains("UnknownHostException")) ResultError.NoNetworkError
                    else ResultError.UnknownError(error)
                )
            }
        }.bind()
        // This outcome is also returned without logErrors. The retry reruns this filter upload
        // with isTest true.
        handleResponse(response, isTest) { uploadPhotoData(image, args, true).bind() }.bind()
    }

    // Process a Headshot upload for the Prompt effect
    private suspend fun uploadHeadshot(
        image: ByteArray,
        args: ArgsProvider,
        isTest: Boolean
    ): Outcome<HttpResponse, ResultError> = outcome {
        val token = endpoints.headshotController()(isTest).bind()
        // Headshot prompts use the headshot upload controller. The token still comes from
        // headshotController, as it does for every effect.
        val url = endpoints.headshotUploadController()
        val result: Outcome<HttpResponse, Throwable> = try {
            Success(
                client.post(url) {
                    bearerAuth(token)
                    headers { append(HttpHeaders.Accept, "application/json") }
                    setBody(MultiPartFormDataContent(formData {
                        append("image", image, Headers.build {
                            append(HttpHeaders.ContentType, "image/jpeg")
                            append(HttpHeaders.ContentDisposition, "filename=\"image.jpg\"")
                        })
                    }))
                }
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown here as in the other uploads.
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
        val response = when (result) {
            is Success -> result
            is Failure -> {
                val error = result.error
                // A trace containing UnknownHostException gives NoNetworkError; any other
                // throwable is wrapped in UnknownError.
                Failure(
                    if (error.stackTraceToString().contains("UnknownHostException")) ResultError.NoNetworkError
                    else ResultError.UnknownError(error)
                )
            }
        }.bind()
        // A 401 on the first try reruns the headshot upload with isTest true, and any other status
        // is returned as a Success for the caller to check.
        handleResponse(response, isTest) { uploadHeadshot(image, args, true).bind() }.bind()
    }.logErrors()

    // Passes the response on, or repeats the upload when the request was rejected
    private suspend fun handleResponse(
        response: HttpResponse,
        isTest: Boolean,
        onUnauthorized: suspend () -> HttpResponse
    ): Outcome<HttpResponse, ResultError> = outcome {
        // Only a 401 on the first try triggers the rerun; a 401 on the rerun is passed on. Other
        // error statuses, such as 403 or 500, come back as Success carrying the response, so the
        // status is left for the caller to check.
        if (response.status == HttpStatusCode.Unauthorized && !isTest) onUnauthorized() else response
    }
}
