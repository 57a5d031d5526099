/*
 * Marks a holder of read-only ImmutablePrefs, with no writes and no typed conversion.
 */
package app.preferences

import app.datastore.ImmutablePrefs

interface PreferencesSource {
    val preferences: ImmutablePrefs
}
