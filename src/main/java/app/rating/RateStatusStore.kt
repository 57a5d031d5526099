/*
 * Reads the current RateStatus once: it takes the first outcome for the "RateStatus" key, decodes
 * the JSON on Success, and returns the default RateStatus() on Failure.
 */
package app.rating

import app.datastore.Prefs
import outcome.Failure
import outcome.Success
import app.preferences.wrapTypedPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

class RateStatusStore(
    private val preferences: Prefs
) : RateStatusGetter {
    override suspend fun invoke(): RateStatus = preferences.wrapTypedPreferences()
        .typed()
        .get("RateStatus")
        .map { outcome ->
            when (outcome) {
                is Success -> Success(Json.decodeFromString<RateStatus>(outcome.value))
                is Failure -> outcome
            }
        }
        .first()
        .let { outcome ->
            when (outcome) {
                is Success -> outcome.value
                is Failure -> RateStatus()
            }
        }
}
