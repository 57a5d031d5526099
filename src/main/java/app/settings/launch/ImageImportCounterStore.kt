/*
 * Tracks image imports under the IMAGE_IMPORT int preference. Each call takes the first observed
 * value, writes it back increased by one and returns the earlier number.
 */
package app.settings.launch

import app.datastore.Prefs
import outcome.Failure
import outcome.Success
import app.preferences.intHolder
import app.preferences.observeValue
import app.preferences.putValue
import kotlinx.coroutines.flow.first

class ImageImportCounterStore(
    private val preferences: Prefs
) : ImageImportCounter {

    override suspend fun incrementImageImportCount(): Int {
        // On Failure the count starts at 1, so the call returns 1 and stores 2. A stored 3 gives 3
        // and stores 4.
        val importCount = when (
            val result =
                preferences.intHolder().observeValue(
                    "IMAGE_IMPORT"
                ).first()
        ) {
            is Success -> result.value
            is Failure -> 1
        }

        preferences.intHolder().putValue(
            "IMAGE_IMPORT",
            importCount + 1
        )

        return importCount
    }
}
