/*
 * Reads the shared last-generation timestamp in epoch milliseconds for CanGenerateUseCase.
 */
package app.generation

import app.datastore.Prefs
import app.preferences.getValue
import app.preferences.longHolder
import outcome.valueOrNull
import java.util.Date

class PrefsLastGenDate(
    private val prefs: Prefs
) : GetLastGenDate {
    // Falls back to the current time when reading the stored date fails.
    suspend fun getLastGenDate(): Long? {
        // An absent value yields null, which skips the daily reset. A thrown exception yields the
        // current time, which is today, so counters are also not reset then.
        return runCatching {
            prefs.longHolder().getValue(KEY_LAST_GENERATE_DATE).valueOrNull()
        }.fold(
            onSuccess = { it },
            onFailure = { Date().time }
        )
    }

    override suspend fun invoke(): Long? = getLastGenDate()

    companion object {

        private const val KEY_LAST_GENERATE_DATE = "last_generate_date"
    }
}
