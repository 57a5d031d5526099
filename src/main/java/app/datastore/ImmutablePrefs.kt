package app.datastore

import kotlinx.coroutines.flow.Flow
import outcome.Outcome

/**
 * Read-only string preferences: a missing key reads as a Failure.
 */
interface ImmutablePrefs {
    operator fun get(key: String): Flow<Outcome<String, Throwable>>

    suspend fun getValueSuspend(key: String): Outcome<String, Throwable>

    suspend fun read(key: String): Outcome<String, Throwable> = getValueSuspend(key)
}
