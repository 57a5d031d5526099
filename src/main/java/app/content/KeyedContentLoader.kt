/*
 * Loads the home feature list under a key from HomescreenKeys.getFeaturesKey(), first from
 * preferences and, when that read fails, from an asset named after the same key. Both the stored
 * string and the asset are parsed with one HomeFeature list serializer, and invoke delegates to
 * loadHomeFeature.
 */
package app.content

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import home.models.HomeFeature
import outcome.Failure
import outcome.Outcome
import outcome.Success
import app.preferences.wrapPreferences
import app.datastore.ImmutablePrefs

class KeyedContentLoader(
    private val prefs: ImmutablePrefs,
    private val context: Context,
    private val json: Json
) : HomeFeatureMarkerC {

    override suspend fun invoke(): List<HomeFeature> = loadHomeFeature()

    suspend fun loadHomeFeature(): List<HomeFeature> {
        // The key is fetched on every call and drives both the preference lookup and the asset
        // file name, so a key "features" would open "features.json".
        val key = HomescreenKeys.getFeaturesKey()

        // 1. Try the stored preferences
        val stored = prefs.wrapPreferences().preferences.read(key)

        val decoded: Outcome<List<HomeFeature>, Throwable> = when (stored) {
            is Success -> {
                val raw = stored.value
                Success(
                    Json.decodeFromString(
                        ListSerializer(HomeFeature.serializer()),
                        raw
                    )
                )
            }
            is Failure -> stored
        }

        // 2. Fallback to packaged JSON
        val home: List<HomeFeature> = when (decoded) {
            is Success -> decoded.value
            is Failure -> {
                // Runs only after a Failure from preferences; use closes the asset stream even if
                // parsing throws.
                context.assets.open("$key.json").use { input ->
                    val text = input.readBytes().decodeToString()
                    json.decodeFromString(
                        ListSerializer(HomeFeature.serializer()),
                        text
                    )
                }
            }
        }

        return home
    }
}
