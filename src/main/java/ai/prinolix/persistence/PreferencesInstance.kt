/*
 * Adapts the app's Prefs DataStore to the Preferences interfaces. Each Outcome in the Prefs flow
 * is read as a Result, and writes go to saveString. StoredPreferences reuses PrefsPreference for
 * reading, so one Prefs object serves both reads and writes.
 */
package ai.prinolix.persistence

import android.content.Context
import app.datastore.ImmutablePrefs
import app.datastore.Prefs
import app.datastore.createDataStore
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import outcome.Failure
import outcome.Outcome
import outcome.Success

/**
 * Preferences kept in the DataStore file "<name>.preferences_pb", the same file that
 * Prefs.createDataStore(context, name) opens, so both views share their values.
 */
fun Preferences.Companion.instance(context: Context, name: String): Preferences =
    StoredPreferences(Prefs.createDataStore(context, name))

/**
 * Also wraps read-only stores such as the remote config store.
 */
internal fun ImmutablePrefs.asImmutablePreference(): ImmutablePreference = PrefsPreference(this)

private open class PrefsPreference(private val prefs: ImmutablePrefs) : ImmutablePreference {
    override fun get(key: String): Flow<Result<String, Throwable>> = prefs[key].map { it.toResult() }
}

private class StoredPreferences(private val prefs: Prefs) : PrefsPreference(prefs), Preferences {
    override suspend fun put(key: String, value: String): Boolean = prefs.saveString(key, value)
}

/**
 * Success becomes Ok and Failure becomes Err, each keeping its value or error.
 */
private fun Outcome<String, Throwable>.toResult(): Result<String, Throwable> = when (this) {
    is Success -> Ok(value)
    is Failure -> Err(error)
}
