/*
 * Reads a type's limits as a JSON string from read-only prefs and decodes it into GenerationLimits
 * for CanGenerateUseCase.
 */
package app.generation

import app.datastore.ImmutablePrefs
import app.models2.GenerationLimits
import app.preferences.wrapPreferences
import kotlinx.serialization.json.Json
import outcome.map
import outcome.valueOrNull

class PrefsGenerationLimits(private val immutablePrefs: ImmutablePrefs) : GetGenerationLimits {

    // Without stored limits, generation is effectively unlimited.
    suspend fun getGenerationLimits(key: String): GenerationLimits {
        // Any null from valueOrNull falls back to Int.MAX_VALUE for both tiers. The strict count <
        // limit check then passes for every reachable count.
        return immutablePrefs.wrapPreferences().preferences.getValueSuspend(key).map { json ->
            Json.decodeFromString<GenerationLimits>(json)
        }.valueOrNull() ?: GenerationLimits(Int.MAX_VALUE, Int.MAX_VALUE)
    }

    override suspend fun invoke(key: String): GenerationLimits = getGenerationLimits(key)
}
