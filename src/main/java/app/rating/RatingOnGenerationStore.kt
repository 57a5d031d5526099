/*
 * Reads the "RatingOnGeneration" flag once from the first emitted outcome and treats any Failure
 * as true, so the flag counts as on unless a stored value says otherwise.
 */
package app.rating

import app.datastore.Prefs
import outcome.Failure
import outcome.Success
import app.preferences.booleanHolder
import app.preferences.observeValue
import kotlinx.coroutines.flow.first

class RatingOnGenerationStore(
    private val preferences: Prefs
) : RatingOnGenerationGetter {

    override suspend fun invoke(): Boolean {
        val outcome = preferences.booleanHolder().observeValue("RatingOnGeneration").first()
        return when (outcome) {
            is Success -> outcome.value
            is Failure -> true
        }
    }
}
