/*
 * Loads the list of Modes from a stored preference value and, when that lookup returns Failure,
 * from a bundled JSON asset instead.
 */
package app.filters

import android.content.Context
import app.datastore.ImmutablePrefs
import app.preferences.wrapPreferences
import generate.models.Modes
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import outcome.Failure
import outcome.Success

class ModesLoader(
    private val prefs: ImmutablePrefs,
    private val context: Context,
    private val json: Json,
) : ModesSource {

    override suspend fun loadModes(): List<Modes> {
        val key = "ai_filters_modes"
        // One key names both the preference entry and the asset file, so changing it changes both
        // sources.
        return when (val result = prefs.wrapPreferences().preferences.getValueSuspend(key)) {
            // Stored value is parsed with the default Json configuration
            is Success -> Json.decodeFromString<List<Modes>>(result.value)
            is Failure -> {
                // Fall back to the bundled asset of the same name
                context.assets.open("$key.json").use { stream ->
                    val content = stream.readBytes().decodeToString()
                    // Unlike the stored path, the asset is decoded with the injected json
                    // instance; a missing asset or malformed content throws out of loadModes.
                    json.decodeFromString<List<Modes>>(content)
                }
            }
        }
    }
}
