/*
 * Stores and reads string values in a Preferences DataStore under string keys made from the given
 * names, wrapping results in Outcome. Reads come from a flow over the store's data, and the
 * one-shot fetch takes that flow's first emission.
 */
package app.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.datastore.Prefs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import outcome.Failure
import outcome.Outcome
import outcome.Success
import prompts.PromptsAsset

class StoreRepository(private val store: DataStore<Preferences>) : Prefs {

    override suspend fun saveString(key: String, value: String): Boolean {
        val state: Outcome<Preferences, Throwable> = try {
            Success(
                store.edit { preferences ->
                    preferences[stringPreferencesKey(key)] = value
                }
            )
        } catch (e: Throwable) {
            Failure(e)
        }
        // Any exception thrown by the edit yields false instead of propagating to the caller.
        return state is Success
    }

    override suspend fun fetchString(key: String): Outcome<String, Throwable> {
        return get(key).first()
    }

    override fun get(key: String): Flow<Outcome<String, Throwable>> {
        // Emits a new Outcome on every preferences snapshot, so collectors see later writes to the
        // key.
        return store.data.map { preferences ->
            val value = preferences[stringPreferencesKey(key)]
            // a missing key is reported as a failure
            if (value != null) Success(value) else Failure(PromptsAsset)
        }
    }
}
