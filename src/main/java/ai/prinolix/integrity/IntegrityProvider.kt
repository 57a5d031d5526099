package ai.prinolix.integrity

import ai.prinolix.persistence.Preferences
import android.content.Context
import app.datastore.Prefs
import app.prefs.TokenProvider
import app.prefs.createStore
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import outcome.Failure
import outcome.Outcome
import outcome.Success

/** Play Integrity tokens for the app: the same interface as app.prefs.TokenProvider. */
typealias IntegrityProvider = TokenProvider

/** Integrity tokens for [cloudProjectNumber], kept in [prefs] until they expire. */
fun TokenProvider.Companion.instance(context: Context, cloudProjectNumber: Long, prefs: Preferences): IntegrityProvider =
    TokenProvider.createStore(context, cloudProjectNumber, PreferencesPrefs(prefs))

/** [Preferences] seen as [Prefs], the store the token storage writes to. */
private class PreferencesPrefs(private val prefs: Preferences) : Prefs {
    override fun get(key: String): Flow<Outcome<String, Throwable>> = prefs[key].map { it.toOutcome() }

    override suspend fun saveString(key: String, value: String): Boolean = prefs.put(key, value)

    override suspend fun fetchString(key: String): Outcome<String, Throwable> = prefs.snapshot(key).toOutcome()

    private fun Result<String, Throwable>.toOutcome(): Outcome<String, Throwable> = when (this) {
        is Ok -> Success(value)
        is Err -> Failure(error)
    }
}
