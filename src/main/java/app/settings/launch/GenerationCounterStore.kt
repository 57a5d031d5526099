/*
 * Counts generations in the GENERATE_COUNT int preference. Each call reads the first value, stores
 * that value plus one and returns the value from before the increment.
 */
package app.settings.launch

import app.datastore.Prefs
import outcome.Failure
import outcome.Success
import app.preferences.intHolder
import app.preferences.observeValue
import app.preferences.putValue
import kotlinx.coroutines.flow.first

class GenerationCounterStore(
    private val preferences: Prefs
) : GenerationCounter {

    override suspend fun incrementCount(): Int {
        // A failed read counts as 1, so it returns 1 and writes 2. A stored 5 returns 5 and writes
        // 6.
        val current = when (
            val result =
                preferences.intHolder().observeValue(
                    "GENERATE_COUNT"
                ).first()
        ) {
            is Success -> result.value
            is Failure -> 1
        }

        preferences.intHolder().putValue(
            "GENERATE_COUNT",
            current + 1
        )

        return current
    }

}
