/*
 * Persists the "RatingOnGeneration" boolean, the same key that RatingOnGenerationStore reads back
 * with a default of true.
 */
package app.rating

import app.datastore.Prefs
import app.preferences.booleanHolder
import app.preferences.putValue

class RatingOnGenerationSetter(
    private val preferences: Prefs
) : RatingOnGenerationUpdater {

    override suspend fun invoke(value: Boolean) {
        preferences.booleanHolder().putValue("RatingOnGeneration", value)
    }
}
