/*
 * Reads the string stored under "force_update_version" from preferences and decodes it as a JSON
 * Long, so "42" yields 42. Whenever getOrNull gives null, the version falls back to 0L.
 */
package app.update

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.datastore.ImmutablePrefs
import app.preferences.wrapPreferences
import outcome.getOrNull
import outcome.map

internal class ForceUpdateRepository(
  private val pref: ImmutablePrefs,
) : ForceUpdateVersionSource {
  override suspend fun fetchForceUpdateVersion(): Long =
    pref
      .wrapPreferences()
      .preferences
      .getValueSuspend("force_update_version")
      .map { Json.decodeFromString<Long>(it) }
      .getOrNull() ?: 0L
}
