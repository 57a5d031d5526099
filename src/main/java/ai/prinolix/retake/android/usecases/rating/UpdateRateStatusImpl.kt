/*
 * Saves the rate status under a single preferences key. A rated answer stores a rated status;
 * otherwise the previous dismiss count is raised by one.
 */
package ai.prinolix.retake.android.usecases.rating

import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.adapters.objects

class UpdateRateStatusImpl(
    private val preferences: Preferences,
    private val getRateStatus: GetRateStatus
) : UpdateRateStatus {

    override suspend fun invoke(isRated: Boolean) {
        val key = "RateStatus"

        if (isRated) {
            preferences.objects.put(key, RateStatus(true))
        } else {
            // Reads the current status first, so a count of 2 is saved as 3.
            preferences.objects.put(key, RateStatus(
                dismissCount = getRateStatus().dismissCount + 1)
            )
        }
    }
}
