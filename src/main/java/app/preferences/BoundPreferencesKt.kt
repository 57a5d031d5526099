/*
 * Exposes a Prefs store as BoundPreferences while keeping the implementing class private.
 */
package app.preferences

import app.datastore.Prefs

private class BoundPreferencesImpl(override val preferences: Prefs) : BoundPreferences

fun Prefs.wrapTypedPreferences(): BoundPreferences {
    return BoundPreferencesImpl(this)
}
