/*
 * Sets a counter back to zero and reports whether the write succeeded. CanGenerateUseCase calls it
 * once per type on a new day.
 */
package app.generation

import app.datastore.Prefs
import app.preferences.intHolder
import app.preferences.putValue

class PrefsResetLimit(
    private val prefs: Prefs
) : ResetLimit {

    suspend fun resetLimit(key: String): Boolean {
        return prefs.intHolder().putValue(key, 0)
    }

    override suspend fun invoke(key: String): Boolean = resetLimit(key)
}
