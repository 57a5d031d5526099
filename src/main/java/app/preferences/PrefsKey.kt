package app.preferences

import app.datastore.Prefs

/**
 * A [PreferenceHolder] that can also write T, turned into text by [deserializer].
 */
interface PrefsKey<T> : PreferenceHolder<T> {
    override val preferences: Prefs
    val deserializer: (T) -> String
}
