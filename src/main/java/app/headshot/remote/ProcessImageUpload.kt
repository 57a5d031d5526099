/*
 * Uploads one JPEG image to the filter upload endpoint as a multipart form built from the resolved
 * filter arguments, then hands the HTTP response to the uploader's config step. Each stage runs
 * inside a result binding, so the first failing stage (token, request or follow-up) ends process()
 * with that error.
 */
package app.headshot.remote

import app.args.ArgsProvider
import app.headshot.entities.resolver.ResolvedArgs
import app.result.ResultError
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.coroutines.binding.binding
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class ProcessImageUpload(
    private val args: ArgsProvider,
    private val uploader: ImageUploader,
    private val useDefault: Boolean,
    private val image: ByteArray,
) {
    suspend fun process(): Result<Any?, ResultError> = binding {
        // The cast requires args.resolve() to yield a Filter; any other resolved kind throws here
        // rather than becoming a ResultError.
        val filter = args.resolve() as ResolvedArgs.Filter
        // The token is fetched before the request is built, so a failed fetch ends process() with
        // that error and no request is sent.
        val token = uploader.endpoints.uploadFunction().invoke(useDefault).bind()
        val response = runCatching {
            uploader.client.post(uploader.endpoints.baseUrl() + uploader.endpoints.filterUploadPath()) {
                bearerAuth(token)
                headers { append("X-Internal", "developer_mode") }
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            file("image", image, "image/jpeg")
                            append("style_id", args.styleId())
                            append("filter_id", filter.filterId)
                            append("mode", filter.mode)
                            // Optional fields are added only when present, so a null background or
                            // mask leaves that key out of the form entirely.
                            filter.backgroundUrl?.let { append("background_url", it) }
                            filter.mask?.let { append("mask_url", it) }
                        },
                    ),
                )
            }
        }.mapError { e ->
            // The whole stack trace is searched, so wrapped causes are matched as well.
            if (e.stackTraceToString().contains("UnknownHostException")) {
                ResultError.NoNetworkError
            } else {
                ResultError.UnknownError(e)
            }
        }.bind()

        uploader.callUploadWithConfig(response) {
            uploader.callUploadPhotoData(image, args, true).bind()
        }.bind()
    }
}
