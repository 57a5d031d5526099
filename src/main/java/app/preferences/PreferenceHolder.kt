package app.preferences

import app.datastore.ImmutablePrefs

/**
 * Reads stored strings as T through [serializer].
 */
interface PreferenceHolder<T> {
    val preferences: ImmutablePrefs
    val serializer: (String) -> T
}
