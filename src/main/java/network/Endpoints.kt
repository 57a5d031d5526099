package network

import app.result.ResultError
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import outcome.Failure
import outcome.Outcome
import outcome.Success

/**
 * Where the generation server lives and how requests are authorised.
 *
 * [baseUrl] is the server's base URL; the setting [SERVER_URL_PROPERTY] (system property) or
 * [SERVER_URL_ENV] (environment variable) replaces it, e.g. to point the app at a server on this machine.
 * [token] gives the bearer token; its argument asks for a fresh token (after a 401 or a retry code).
 */
class Endpoints(
    baseUrl: String,
    val headshotIcon256: String,
    val headshotScenes: String,
    val token: (Boolean) -> Result<String, ResultError>,
) {
    val baseUrl: String = configuredUrl() ?: baseUrl

    /** Gender detection endpoint. */
    val gender: String get() = baseUrl + GENDER_PATH

    fun baseUrl(): String = baseUrl
    fun host(): String = baseUrl

    /** The token supplier as an Outcome. */
    fun headshotController(): (Boolean) -> Outcome<String, ResultError> = { fresh ->
        when (val result = token(fresh)) {
            is Ok -> Success(result.value)
            is Err -> Failure(result.error)
        }
    }

    fun authToken(): (Boolean) -> Result<String, ResultError> = token
    fun uploadFunction(): (Boolean) -> Result<String, ResultError> = token

    fun uploadPath(): String = headshotIcon256
    fun filterUploadPath(): String = headshotScenes
    fun enhanceRoute(): String = ENHANCE_PATH
    fun aiEffectsRoute(): String = AI_EFFECTS_PATH

    fun headshotUploadController(): String = baseUrl + headshotIcon256
    fun filterController(): String = baseUrl + headshotScenes
    fun imageControllerWithConsistency(): String = baseUrl + CHARACTER_PATH
    fun regularController(): String = baseUrl + COLORIZE_PATH
    fun enhanceController(): String = baseUrl + ENHANCE_PATH
    fun aiEffectsController(): String = baseUrl + AI_EFFECTS_PATH

    companion object {
        const val SERVER_URL_PROPERTY = "generation.server.url"
        const val SERVER_URL_ENV = "GENERATION_SERVER_URL"

        const val CHARACTER_PATH = "face/character"
        const val GENDER_PATH = "face/gender"
        const val COLORIZE_PATH = "edits/colorize"
        const val ENHANCE_PATH = "edits/enhance"
        const val AI_EFFECTS_PATH = "edits/effects"

        /** The server URL the setting gives, if any. */
        fun configuredUrl(): String? = System.getProperty(SERVER_URL_PROPERTY) ?: System.getenv(SERVER_URL_ENV)
    }
}
