/*
 * Adds one to a per-type generation counter in Prefs. Only if that write succeeds does it stamp
 * the shared last-generate date with the current time.
 */
package app.generation

import app.datastore.Prefs
import app.preferences.getValue
import app.preferences.intHolder
import app.preferences.longHolder
import app.preferences.putValue
import outcome.valueOrNull
import java.util.Date

class PrefsGenerationIncrement(
    private val prefs: Prefs
) : IncrementGenerationsCount {

    suspend fun incrementGenerationsCount(key: String): Boolean {
        // An unreadable or absent counter counts as 0, so the first increment stores 1.
        val count = (prefs.intHolder().getValue(key).valueOrNull() ?: 0) + 1
        val setValueOutcome = prefs.intHolder().putValue(key, count)
        if (setValueOutcome) {
            // Returns false if either write fails. A failed date write still leaves the counter
            // incremented.
            return prefs.longHolder().putValue(KEY_LAST_GENERATE_DATE, Date().time)
        }
        return false
    }

    override suspend fun invoke(key: String): Boolean = incrementGenerationsCount(key)

    companion object {

        private const val KEY_LAST_GENERATE_DATE = "last_generate_date"
    }
}
