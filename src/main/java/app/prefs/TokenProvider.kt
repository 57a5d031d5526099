package app.prefs

import outcome.Outcome

/** Gives the app's integrity token, kept until it expires unless a fresh one is asked for. */
interface TokenProvider {
    suspend fun getToken(nonce: String?, forceRefresh: Boolean): Outcome<String, Throwable>

    companion object
}
