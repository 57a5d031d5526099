/*
 * Reads the "generate_count" int preference, which IncLimitImpl increments and ResetLimitImpl sets
 * to zero.
 */
package ai.prinolix.retake.android.usecases.generate.limit

import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.adapters.ints
import ai.prinolix.persistence.adapters.snapshot
import com.github.michaelbull.result.get

class GetGenerationsCountImpl(
    private val prefs: Preferences,
) : GetGenerationsCount {

    override suspend fun invoke(): Int {
        // An error result becomes null through get, so a missing count reads as 0.
        return prefs.ints.snapshot("generate_count").get() ?: 0
    }

}
