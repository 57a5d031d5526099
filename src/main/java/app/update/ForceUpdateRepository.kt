package app.update

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.datastore.ImmutablePrefs
import app.preferences.asSource
import uf.getOrNull
import uf.map

internal class ForceUpdateRepository(
  private val pref: ImmutablePrefs,
) : ForceUpdateVersionSource {
  /**
   * A missing or failed preference read yields 0L.
   */
  override suspend fun fetchForceUpdateVersion(): Long =
    pref
      .asSource()
      .prefs()
      .getOutcome<String>("force_update_version")
      .map { Json.decodeFromString<Long>(it) }
      .getOrNull() ?: 0L
}
