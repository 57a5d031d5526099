/*
 * Writes a caller-supplied value to "last_generate_date", the same key that IncLimitImpl stamps
 * and GetLastGenDateImpl reads.
 */
package ai.prinolix.retake.android.usecases.generate.limit

import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.adapters.longs
import ai.prinolix.persistence.adapters.put

class SetLastGenDateImpl(
    private val prefs: Preferences,
) : SetLastGenDate {

    override suspend fun invoke(date: Long): Boolean {
        return prefs.longs.put("last_generate_date", date)
    }

}
