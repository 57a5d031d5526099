/*
 * Uploads one JPEG image with only its style id to the plain upload path, then passes the response
 * to the uploader's config step. It keeps the same order of token, request, error mapping and
 * follow-up as the filter upload, but sends no filter, mode, background or mask fields and never
 * resolves the arguments.
 */
package app.headshot.remote

import app.args.ArgsProvider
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

class SimpleImageUpload(
    private val uploader: ImageUploader,
    private val useDefault: Boolean,
    private val image: ByteArray,
    private val args: ArgsProvider,
) {
    suspend fun process(): Result<Any?, ResultError> = binding {
        val token = uploader.endpoints.uploadFunction().invoke(useDefault).bind()
        val response = runCatching {
            // The same base URL is used with uploadPath() instead of filterUploadPath().
            uploader.client.post(uploader.endpoints.baseUrl() + uploader.endpoints.uploadPath()) {
                bearerAuth(token)
                headers { append("X-Internal", "developer_mode") }
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            file("image", image, "image/jpeg")
                            append("style_id", args.styleId())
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

        // The block passed here sends the image and arguments through callUploadPhotoData with
        // true and binds its result, so a failure there surfaces as an error.
        uploader.callUploadWithConfig(response) {
            uploader.callUploadPhotoData(image, args, true).bind()
        }.bind()
    }
}
