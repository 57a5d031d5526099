package app.aimodels

import android.content.Context
import app.datastore.ImmutablePrefs
import app.entities.Category
import app.preferences.wrapPreferences
import outcome.Failure
import outcome.Success
import app.usecases.FiltersQuery
import kotlinx.serialization.json.Json

/**
 * Loads the category list stored under the given key, falling back to the
 * bundled JSON asset of the same name.
 */
class JsonAssetLoader(
    private val prefs: ImmutablePrefs,
    private val context: Context,
    private val json: Json
) : FiltersQuery() {
    
    /**
     * A value stored under fileName wins; any Failure from the read falls back to the bundled
     * asset "<fileName>.json".
     */
    override suspend fun loadJson(fileName: String): List<Category> {
        return when (val result = prefs.wrapPreferences().preferences.read(fileName)) {
            is Success -> Json.decodeFromString(result.value)
            is Failure -> {
                val inputStream = context.assets.open("$fileName.json")
                // use closes the stream even if reading fails; the bytes are decoded as UTF-8
                // before parsing.
                json.decodeFromString(
                    inputStream.use { it.readBytes().decodeToString() }
                )
            }
        }
    }
}
