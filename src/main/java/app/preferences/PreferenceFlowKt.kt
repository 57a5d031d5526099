/*
 * Reads stored strings and converts each Success value with the holder's serializer, passing
 * Failure through unchanged; observeValue does this per Flow emission, getValue for a single read.
 */
package app.preferences

import app.datastore.ImmutablePrefs
import outcome.Failure
import outcome.Outcome
import outcome.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("UNCHECKED_CAST")
fun <T> PreferenceHolder<T>.observeValue(key: String): Flow<Outcome<T, Throwable>> {
    // A throwing serializer, such as toInt on a non-numeric string, fails the flow instead of
    // yielding Failure.
    return preferences[key].map { response ->
        when(response) {
            is Success -> Success(serializer(response.value))
            is Failure -> response
        }
    }
}

// Stored values are parsed with String.toInt.
fun ImmutablePrefs.asHolder(): PreferenceHolder<Int> {
    return PreferenceHolderImpl(this, String::toInt)
}

suspend fun <T> PreferenceHolder<T>.getValue(key: String): Outcome<T, Throwable> {
    return when(val response = preferences.read(key)) {
        is Success -> Success(serializer(response.value))
        is Failure -> response
    }
}
