/*
 * Returns the styles stored as JSON under "ai_enhance"; unlike the other loaders there is no
 * bundled asset to fall back on, so a failed read gives an empty list.
 */
package app.aimodels

import app.datastore.ImmutablePrefs
import app.entities.Style
import app.preferences.wrapPreferences
import outcome.Failure
import outcome.Success
import outcome.valueOrNull
import app.usecases.EnhanceQuery
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class EnhanceLoader(private val prefs: ImmutablePrefs) : EnhanceQuery() {
    override suspend fun loadEnhance(): List<Style> {
        val res = when (val read = prefs.wrapPreferences().preferences.read("ai_enhance")) {
            is Success -> Success(Json.decodeFromString<List<Style>>(read.value))
            is Failure -> read
        }
        return res.valueOrNull() ?: emptyList()
    }
}
