/*
 * Supplies the custom prompt list. A JSON list stored under the custom_prompts preference wins;
 * otherwise the bundled custom_prompts.json asset is parsed.
 */
package app.filters

import android.content.Context
import app.datastore.ImmutablePrefs
import app.preferences.wrapPreferences
import generate.models.CustomPrompts
import kotlinx.serialization.json.Json
import outcome.getOrElse
import outcome.map

class PromptsLoader(
    private val prefs: ImmutablePrefs,
    private val context: Context,
    private val json: Json
) : PromptsSource {

    override suspend fun invoke(): List<CustomPrompts> {
        // Serves as both the preference key and the asset file's base name.
        val path = "custom_prompts"
        return prefs.wrapPreferences()
            .preferences.getValueSuspend(path)
            .map { Json.decodeFromString<List<CustomPrompts>>(it) }
            // Without a stored value the prompts come from the bundled asset
            .getOrElse {
                // use closes the asset stream even if decoding throws.
                context.assets.open("$path.json").use { stream ->
                    json.decodeFromString<List<CustomPrompts>>(stream.readBytes().decodeToString())
                }
            }
    }
}
