/*
 * Reads a generation counter by key, returning 0 when no value is available so an unused type
 * starts at zero.
 */
package app.generation

import app.datastore.Prefs
import app.preferences.getValue
import app.preferences.intHolder
import outcome.valueOrNull

class PrefsGenerationsCount(
    private val prefs: Prefs
) : GetGenerationsCount {
    suspend fun getGenerationsCount(key: String): Int {
        return prefs.intHolder().getValue(key).valueOrNull() ?: 0
    }

    override suspend fun invoke(key: String): Int = getGenerationsCount(key)
}
