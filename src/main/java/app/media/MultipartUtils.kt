/*
 * Helpers for posting multipart forms with Ktor and mapping request failures to ResultError.
 * addFilePart adds a part carrying its own content type and filename headers, setBody wraps a
 * FormBuilder block into a multipart body, and executeRequest posts to a URL and converts any
 * thrown error into a Failure.
 */
package app.media

import app.result.ResultError
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import outcome.Failure
import outcome.Outcome
import outcome.Success
import kotlin.coroutines.cancellation.CancellationException

fun FormBuilder.addFilePart(name: String, contents: ByteArray, type: String) {
    val headers = Headers.build {
        append(HttpHeaders.ContentType, type)
        // The part name is also used as the file name in the disposition header.
        append(HttpHeaders.ContentDisposition, "filename=\"$name\"")
    }
    append(name, contents, headers)
}

fun HttpRequestBuilder.setBody(block: FormBuilder.() -> Unit) {
    setBody(MultiPartFormDataContent(formData(block)))
}

suspend fun executeRequest(
    client: HttpClient,
    url: String,
    block: HttpRequestBuilder.() -> Unit,
): Outcome<HttpResponse, ResultError> {
    // Every throwable from the request except cancellation, including client errors, becomes a Failure.
    val outcome: Outcome<HttpResponse, Throwable> = try {
        Success(client.post(url, block))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still stops instead of receiving a
        // Failure.
        throw e
    } catch (e: Throwable) {
        Failure(e)
    }
    return when (outcome) {
        is Success -> outcome
        is Failure -> {
            // The whole stack trace text is searched, so an UnknownHostException anywhere in the
            // cause chain maps to NoNetworkError; any other throwable is wrapped in UnknownError.
            val error = if (outcome.value.stackTraceToString().contains("UnknownHostException")) ResultError.NoNetworkError else ResultError.UnknownError(outcome.value)
            Failure(error)
        }
    }
}
