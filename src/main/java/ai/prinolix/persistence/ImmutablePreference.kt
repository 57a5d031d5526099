package ai.prinolix.persistence

import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Read-only key-value store of strings; a missing key reads as an Err.
 */
interface ImmutablePreference {
    operator fun get(key: String): Flow<Result<String, Throwable>>

    /** The current value only, without waiting for later changes. */
    suspend fun snapshot(key: String): Result<String, Throwable> = get(key).first()
}
