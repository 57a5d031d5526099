/*
 * Records the result of a rating prompt as JSON under the "RateStatus" key: rating resets the
 * dismiss counter, and a dismissal reads the stored status and bumps the counter.
 */
package app.rating

import app.datastore.Prefs
import app.preferences.wrapTypedPreferences
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DismissRateStatus(
    private val preferences: Prefs,
    private val getRateStatus: RateStatusGetter
) : RateStatusDismisser {

    override suspend fun invoke(rated: Boolean) {
        if (rated) {
            val newStatus = RateStatus(isRated = true, dismissCount = 0)
            preferences.wrapTypedPreferences().typed()
                .saveString(key = "RateStatus", value = Json.encodeToString(newStatus))
        } else {
            val typedPreferences = preferences.wrapTypedPreferences()
            // The current status is read before writing so the counter carries over; for example,
            // a stored count of 2 is saved as 3, with isRated forced to false.
            val current = getRateStatus()
            val newStatus = RateStatus(isRated = false, dismissCount = current.dismissCount + 1)
            typedPreferences.typed()
                .saveString(key = "RateStatus", value = Json.encodeToString(newStatus))
        }
    }
}
