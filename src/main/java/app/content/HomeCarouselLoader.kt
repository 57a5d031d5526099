/*
 * Supplies the home carousel list from two sources in order: a JSON string in preferences under
 * "home_carousel", then, if that read fails, the packaged asset named after the same key. Both
 * sources go through the same list serializer, so they must share one JSON shape. invoke forwards
 * to loadHomeCarouselData.
 */
package app.content

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import home.models.HomeCarouselData
import outcome.Failure
import outcome.Outcome
import outcome.Success
import app.preferences.wrapPreferences
import app.datastore.ImmutablePrefs

class HomeCarouselLoader(
    private val prefs: ImmutablePrefs,
    private val context: Context,
    private val json: Json
) : HomeFeatureMarkerB {

    override suspend fun invoke(): List<HomeCarouselData> = loadHomeCarouselData()

    suspend fun loadHomeCarouselData(): List<HomeCarouselData> {
        val key = "home_carousel"

        // 1. Try the stored preferences
        val stored = prefs.wrapPreferences().preferences.read(key)

        val decoded: Outcome<List<HomeCarouselData>, Throwable> = when (stored) {
            is Success -> {
                val raw = stored.value
                Success(
                    Json.decodeFromString(
                        ListSerializer(HomeCarouselData.serializer()),
                        raw
                    )
                )
            }
            is Failure -> stored
        }

        // 2. Fallback to packaged JSON
        val home: List<HomeCarouselData> = when (decoded) {
            is Success -> decoded.value
            is Failure -> {
                // Reached only when the preference read returns Failure; the key maps to the asset
                // "home_carousel.json", whose bytes are read whole and decoded as UTF-8, and use
                // closes the stream whether parsing finishes or throws.
                context.assets.open("$key.json").use { input ->
                    val text = input.readBytes().decodeToString()
                    json.decodeFromString(
                        ListSerializer(HomeCarouselData.serializer()),
                        text
                    )
                }
            }
        }

        return home
    }
}
