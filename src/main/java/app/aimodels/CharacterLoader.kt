/*
 * Loads the character category list, preferring a JSON string stored in preferences under a fixed
 * key and falling back to a bundled asset named after that key when the read fails.
 */
package app.aimodels

import android.content.Context
import app.aimodels.base.AiPhotosQuery
import app.datastore.ImmutablePrefs
import app.entities.Category
import outcome.Failure
import outcome.Success
import app.preferences.wrapPreferences
import kotlinx.serialization.json.Json

class CharacterLoader(private val prefs: ImmutablePrefs, private val context: Context, private val json: Json) : AiPhotosQuery() {
    override suspend fun loadCharacters(): List<Category> {
        val key = "ai_characters"
        // Only a failed read falls back to the asset; a stored value that fails to decode throws
        // instead.
        val decoded = when (val stored = prefs.wrapPreferences().preferences.read(key)) {
            is Success -> Success(Json.decodeFromString<List<Category>>(stored.value))
            is Failure -> stored
        }
        return when (decoded) {
            is Success -> decoded.value
            // Nothing stored: read the bundled asset instead.
            is Failure -> context.assets.open("$key.json").use {
                json.decodeFromString<List<Category>>(it.readBytes().decodeToString())
            }
        }
    }
}
