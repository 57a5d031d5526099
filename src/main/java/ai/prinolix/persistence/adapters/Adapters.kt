/*
 * Adds typed access on top of string preferences. PreferenceAdapter pairs a store with decode and
 * encode functions, and ObjectAdapter decodes JSON through kotlinx.serialization. Reads map the
 * store's Result flow, so a missing key stays an Err and a decode exception is caught as an Err.
 * Writes encode the value first and then call put, which is offered only over writable
 * Preferences.
 */
package ai.prinolix.persistence.adapters

import ai.prinolix.persistence.ImmutablePreference
import ai.prinolix.persistence.Preferences
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.runCatching
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Reads (and, over [Preferences], writes) values of type T stored as text.
 */
class PreferenceAdapter<P : ImmutablePreference, T>(
    val preferences: P,
    val decode: (String) -> T,
    val encode: (T) -> String,
)

/**
 * "42" reads as 42, while "4.2" or "abc" read as Err.
 */
val <P : ImmutablePreference> P.ints: PreferenceAdapter<P, Int>
    get() = PreferenceAdapter(this, String::toInt, Int::toString)

val <P : ImmutablePreference> P.longs: PreferenceAdapter<P, Long>
    get() = PreferenceAdapter(this, String::toLong, Long::toString)

/**
 * toBooleanStrict accepts only "true" and "false", so "TRUE" or "1" read as Err.
 */
val <P : ImmutablePreference> P.booleans: PreferenceAdapter<P, Boolean>
    get() = PreferenceAdapter(this, String::toBooleanStrict, Boolean::toString)

/** Emits the value on every change; text that does not decode reads as an Err. */
operator fun <T> PreferenceAdapter<*, T>.get(key: String): Flow<Result<T, Throwable>> =
    preferences[key].map { result -> result.andThen { runCatching { decode(it) } } }

suspend fun <T> PreferenceAdapter<*, T>.snapshot(key: String): Result<T, Throwable> = get(key).first()

suspend fun <T> PreferenceAdapter<out Preferences, T>.put(key: String, value: T): Boolean =
    preferences.put(key, encode(value))

/**
 * Values stored as JSON; [preferences] is the underlying store of strings.
 */
open class ObjectAdapter(open val preferences: ImmutablePreference) {
    // Unknown JSON keys are skipped, so stored objects with extra fields still decode.
    val json: Json = Json { ignoreUnknownKeys = true }
}

class MutableObjectAdapter(override val preferences: Preferences) : ObjectAdapter(preferences) {
    suspend inline fun <reified T> put(key: String, value: T): Boolean =
        preferences.put(key, json.encodeToString(value))
}

val ImmutablePreference.objects: ObjectAdapter get() = ObjectAdapter(this)

/**
 * Over Preferences this more specific extension wins, which gives put as well as get.
 */
val Preferences.objects: MutableObjectAdapter get() = MutableObjectAdapter(this)

inline fun <reified T> ObjectAdapter.get(key: String): Flow<Result<T, Throwable>> =
    preferences[key].map { result -> result.andThen { runCatching { json.decodeFromString<T>(it) } } }
