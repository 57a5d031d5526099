/*
 * Typed Boolean, Int and Long holders over Prefs, each pairing a String parser with a toString
 * writer that putValue uses.
 */
package app.preferences

import app.datastore.Prefs

private class TypedPreferenceHolderImpl<T>(
    override val preferences: Prefs,
    override val serializer: (String) -> T,
    override val deserializer: (T) -> String
) : PrefsKey<T>

/**
 * String.toBoolean yields true only for "true", ignoring case, so any other stored text reads as
 * false.
 */
fun Prefs.booleanHolder(): PrefsKey<Boolean> {
    return TypedPreferenceHolderImpl(
        preferences = this,
        serializer = String::toBoolean,
        deserializer = Boolean::toString
    )
}

fun Prefs.intHolder(): PrefsKey<Int> {
    return TypedPreferenceHolderImpl(
        preferences = this,
        serializer = String::toInt,
        deserializer = Int::toString
    )
}

fun Prefs.longHolder(): PrefsKey<Long> {
    return TypedPreferenceHolderImpl(
        preferences = this,
        serializer = String::toLong,
        deserializer = Long::toString
    )
}

/**
 * Converts the value to text, for example 42L to "42", and returns saveString's result.
 */
suspend fun <T> PrefsKey<T>.putValue(key: String, value: T): Boolean {
    return preferences.saveString(key, deserializer(value))
}
