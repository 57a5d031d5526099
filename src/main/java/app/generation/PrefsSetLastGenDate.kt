/*
 * Stores the shared last-generation timestamp in epoch milliseconds. It uses the key that
 * PrefsLastGenDate reads and PrefsGenerationIncrement also writes.
 */
package app.generation

import app.datastore.Prefs
import app.preferences.longHolder
import app.preferences.putValue

class PrefsSetLastGenDate(
    private val prefs: Prefs
) : SetLastGenDate {

    suspend fun setLastGenDate(date: Long): Boolean {
        return prefs.longHolder().putValue(KEY_LAST_GENERATE_DATE, date)
    }

    override suspend fun invoke(date: Long): Boolean = setLastGenDate(date)

    companion object {

        // Must equal the copies in PrefsLastGenDate and PrefsGenerationIncrement, or the date
        // stops being shared.
        private const val KEY_LAST_GENERATE_DATE = "last_generate_date"
    }
}
