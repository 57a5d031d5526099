/*
 * Exposes an ImmutablePrefs store as PreferencesSource while keeping the implementing class
 * private.
 */
package app.preferences

import app.datastore.ImmutablePrefs

private class PreferencesSourceImpl(override val preferences: ImmutablePrefs) : PreferencesSource

fun ImmutablePrefs.wrapPreferences(): PreferencesSource {
    return PreferencesSourceImpl(this)
}
