/*
 * Reads the "last_generate_date" long, which IncLimitImpl stamps with Date().time and
 * SetLastGenDateImpl overwrites.
 */
package ai.prinolix.retake.android.usecases.generate.limit

import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.adapters.longs
import ai.prinolix.persistence.adapters.snapshot
import com.github.michaelbull.result.get
import java.util.Date

class GetLastGenDateImpl(
    private val prefs: Preferences,
) : GetLastGenDate {

    override suspend fun invoke(): Long? {
        return try {
            // An error result yields null, and a thrown exception is replaced by the current time
            // below.
            prefs.longs.snapshot("last_generate_date").get()
        } catch (t: Throwable) {
            // Reading failed, fall back to the current time
            Date().time
        }
    }

}
