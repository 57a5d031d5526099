/*
 * Returns the photo categories stored as JSON under "ai_photos", or those in the bundled
 * "ai_photos.json" asset when the preference read fails.
 */
package app.aimodels

import android.content.Context
import app.datastore.ImmutablePrefs
import app.entities.Category
import app.preferences.wrapPreferences
import outcome.Failure
import outcome.Success
import app.usecases.CharactersDataQuery
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class PhotosLoader(
    private val prefs: ImmutablePrefs,
    private val context: Context,
    private val json: Json
) : CharactersDataQuery() {
    override suspend fun loadPhotos(): List<Category> {
        val res = prefs.wrapPreferences().preferences.read("ai_photos")
        return when (res) {
            is Success -> Json.decodeFromString<List<Category>>(res.value)
            // Nothing stored yet: read the bundled asset instead
            is Failure -> context.assets.open("ai_photos.json").use { stream ->
                json.decodeFromString<List<Category>>(stream.readBytes().decodeToString())
            }
        }
    }
}
