/*
 * Exposes a writable Prefs; typed() returns that same instance unchanged.
 */
package app.preferences

import app.datastore.Prefs

interface BoundPreferences {
    val preferences: Prefs

    fun typed(): Prefs = preferences
}
