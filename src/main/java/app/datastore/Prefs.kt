/*
 * Adds string writes to ImmutablePrefs. Its suspend reads, getValueSuspend and read, both end in
 * fetchString, so an implementer supplies only that.
 */
package app.datastore

import outcome.Outcome

/**
 * Writable string preferences.
 */
interface Prefs : ImmutablePrefs {
    suspend fun saveString(key: String, value: String): Boolean

    suspend fun fetchString(key: String): Outcome<String, Throwable>

    override suspend fun getValueSuspend(key: String): Outcome<String, Throwable> = fetchString(key)

    companion object
}
