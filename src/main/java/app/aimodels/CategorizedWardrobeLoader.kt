/*
 * Reads the categorized wardrobe as a JSON list of categories from preferences, and if that read
 * fails, decodes the bundled asset instead.
 */
package app.aimodels

import android.content.Context
import app.datastore.ImmutablePrefs
import app.entities.Category
import app.preferences.wrapPreferences
import outcome.Failure
import outcome.Success
import app.usecases.WardrobeQuery
import kotlinx.serialization.json.Json

/**
 * Loads the categorized wardrobe, falling back to the bundled JSON asset.
 */
class CategorizedWardrobeLoader(
    private val prefs: ImmutablePrefs,
    private val context: Context,
    private val json: Json
) : WardrobeQuery() {
    
    override suspend fun loadCategorized(): List<Category> {
        // The preferences read returns an outcome: Success carries the stored JSON string, and any
        // Failure switches to the asset path.
        return when (val result = prefs.wrapPreferences().preferences.read("categorized_ai_wardrobe")) {
            is Success -> Json.decodeFromString(result.value)
            is Failure -> {
                val inputStream = context.assets.open("categorized_ai_wardrobe.json")
                // Because of use, the asset stream is closed after its bytes are read, even if
                // reading throws, and only then is the text decoded.
                json.decodeFromString(
                    inputStream.use { it.readBytes().decodeToString() }
                )
            }
        }
    }
}
