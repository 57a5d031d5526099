/*
 * Records one generation by incrementing the shared "generate_count" and stamping
 * "last_generate_date" with the current time.
 */
package ai.prinolix.retake.android.usecases.generate.limit

import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.adapters.ints
import ai.prinolix.persistence.adapters.longs
import ai.prinolix.persistence.adapters.put
import ai.prinolix.persistence.adapters.snapshot
import com.github.michaelbull.result.get
import java.util.Date

class IncLimitImpl(
    private val prefs: Preferences,
) : IncLimit {

    override suspend fun invoke(): Boolean {
        // A missing count starts at 0, so the first call stores 1.
        val generateCount = prefs.ints.snapshot("generate_count").get() ?: 0
        // Because && short-circuits, a false count write skips the date write and returns false.
        return prefs.ints.put("generate_count", generateCount + 1) &&
                prefs.longs.put("last_generate_date", Date().time)
    }

}
