/*
 * Sends the Enhance request. It gets an auth token, then POSTs the image, style_id and optional
 * creativity form to host plus the enhance route with bearer auth and the developer header.
 * Transport failures are mapped to a ResultError. The response is then passed to
 * callUploadWithConfig, with submitEnhance as the follow-up step. Each bind() inside the binding
 * stops the call at the first error.
 */
package app.headshot.remote

import args.ArgsProvider
import app.effects.Effects
import app.result.ResultError
import tn.HttpRequestBuilder
import tn.bearerAuth
import tn.headers
import tn.setBody
import tn.url
import uf.Err
import uf.Ok
import uf.Result
import un.MultiPartFormDataContent
import un.formData
import vf.binding
import vn.HttpResponse
import vn.HttpStatement
import yn.HttpMethod
import kotlin.coroutines.cancellation.CancellationException

/**
 * Запрос Enhance: multipart-форма с image, style_id и creativity.
 * Если в стеке ошибки есть UnknownHostException, возвращается [ResultError.NoNetworkError].
 */
internal object EnhanceRequest {

    suspend fun enhanceRequest(
        argsProvider: ArgsProvider,
        imageUploader: ImageUploader,
        needIntegrityError: Boolean,
        image: ByteArray,
    ): Result<Any, ResultError> = binding {
        // A non-Enhance effect throws ClassCastException here, outside the try block, so it
        // escapes instead of becoming a ResultError.
        val effect = argsProvider.resolve() as Effects.Enhance
        // A token error returns at once, so no request is sent.
        val token = imageUploader.endpoints.authToken().invoke(needIntegrityError).bind()

        val httpClient = imageUploader.client
        val host = imageUploader.endpoints.host()
        val route = imageUploader.endpoints.enhanceRoute()

        val outcome: Result<HttpResponse, ResultError> = try {
            val response = HttpStatement(
                HttpRequestBuilder().apply {
                    // No separator is inserted between host and route.
                    url(host + route)
                    bearerAuth(token)
                    headers(EnhanceHeaders.developerHeadersBlock)
                    setBody(MultiPartFormDataContent(formData(EnhanceFormBuilder(image, argsProvider, effect))))
                    method = HttpMethod.Post
                },
                httpClient
            ).execute()
            Ok(response)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops rather than reporting UnknownError.
            throw e
        } catch (e: Throwable) {
            // Any UnknownHostException text in the trace, including in a cause, gives
            // NoNetworkError; every other failure is wrapped as UnknownError.
            Err(
                if (e.stackTraceToString().contains("UnknownHostException")) ResultError.NoNetworkError
                else ResultError.UnknownError(e)
            )
        }

        val httpResponse = outcome.bind()
        imageUploader.callUploadWithConfig(
            httpResponse
        ) { submitEnhance(this, imageUploader, image, argsProvider) }.bind()
    }
}
