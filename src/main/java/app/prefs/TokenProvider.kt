package app.prefs

import outcome.Outcome

/**
 * An app-integrity token for the request [nonce]; a cached token is reused unless [forceRefresh].
 */
interface TokenProvider {
    suspend fun getToken(nonce: String?, forceRefresh: Boolean): Outcome<String, Throwable>

    companion object
}
