/*
 * Sets the shared "generate_count" back to 0 and leaves "last_generate_date" untouched.
 */
package ai.prinolix.retake.android.usecases.generate.limit

import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.adapters.ints
import ai.prinolix.persistence.adapters.put

class ResetLimitImpl(private val prefs: Preferences) : ResetLimit {

    override suspend fun invoke(): Boolean {
        return prefs.ints.put("generate_count", 0)
    }

}
