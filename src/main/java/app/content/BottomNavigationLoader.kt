/*
 * Loads the bottom bar entries by reading a JSON string from preferences under a fixed key and
 * decoding it into a list of BottomBarItems, with DefaultHomeFeatures.defaultFeatures() as the
 * fallback; invoke delegates to loadBottomNavigationItems.
 */
package app.content

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import home.models.BottomBarItems
import outcome.Failure
import outcome.Outcome
import outcome.Success
import outcome.getOrNull
import app.preferences.wrapPreferences
import app.datastore.ImmutablePrefs

class BottomNavigationLoader(
    private val prefs: ImmutablePrefs
) : HomeFeatureMarker {

    override suspend fun invoke(): List<BottomBarItems> = loadBottomNavigationItems()

    suspend fun loadBottomNavigationItems(): List<BottomBarItems> {
        val key = "bottom_navigation_items"

        // 1. Try the stored preferences
        val stored = prefs.wrapPreferences().preferences.read(key)

        // Only a Success is decoded and a Failure passes through unchanged, so a stored "[]"
        // yields an empty list that is kept rather than replaced by the defaults.
        val decoded: Outcome<List<BottomBarItems>, Throwable> = when (stored) {
            is Success -> {
                val raw = stored.value
                Success(
                    Json.decodeFromString(
                        ListSerializer(BottomBarItems.serializer()),
                        raw
                    )
                )
            }
            is Failure -> stored
        }

        // 2. Resolve items, falling back to the default list
        return decoded.getOrNull() ?: DefaultHomeFeatures.defaultFeatures()
    }
}
