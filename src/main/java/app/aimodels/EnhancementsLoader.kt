/*
 * Returns the categories kept as a JSON string under "ai_enhancements", and parses the bundled
 * "ai_enhancements.json" asset instead whenever the preference read fails.
 */
package app.aimodels

import android.content.Context
import app.datastore.ImmutablePrefs
import app.entities.Category
import app.preferences.wrapPreferences
import enhancement.AiEnhancementsQuery
import outcome.Failure
import outcome.Success
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class EnhancementsLoader(
    private val prefs: ImmutablePrefs,
    private val context: Context,
    private val json: Json
) : AiEnhancementsQuery {
    override suspend fun loadEnhancements(): List<Category> {
        val res = prefs.wrapPreferences().preferences.read("ai_enhancements")
        return when (res) {
            is Success -> Json.decodeFromString<List<Category>>(res.value)
            // Nothing stored yet: read the bundled asset instead
            is Failure -> context.assets.open("ai_enhancements.json").use { stream ->
                json.decodeFromString<List<Category>>(stream.readBytes().decodeToString())
            }
        }
    }
}
