/*
 * Writes the given value under FIRST_LAUNCH, the same boolean key FirstLaunchStore reads.
 */
package app.settings.launch

import app.datastore.Prefs
import app.preferences.booleanHolder
import app.preferences.putValue

class FirstLaunchWriterStore(
    private val preferences: Prefs
) : FirstLaunchWriter {

    override suspend fun setFirstLaunch(
        value: Boolean
    ) {
        preferences.booleanHolder().putValue(
            "FIRST_LAUNCH",
            value
        )
    }

}
