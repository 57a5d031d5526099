/*
 * Reads the ads_on_generation preference on every call, decodes it as a JSON integer, and turns it
 * into the phase in which the ads status is reported.
 */
package app.filters

import app.datastore.ImmutablePrefs
import app.preferences.wrapPreferences
import kotlinx.serialization.json.Json
import outcome.map
import outcome.valueOrNull

class PrefsAdsStrategy(private val immutablePrefs: ImmutablePrefs) : AdsStrategy {
    override suspend operator fun invoke(): GenerationPhase {
        // The stored value is 0 for ads before generation; any other or missing value means after
        return immutablePrefs.wrapPreferences()
            .preferences
            .getValueSuspend("ads_on_generation")
            .map { Json.decodeFromString<Int>(it) }
            .valueOrNull()
            ?.let {
                // Branches 1 and else give the same result, so only 0 selects BEFORE_GENERATION.
                // For example, a stored 2 yields AFTER_GENERATION.
                when (it) {
                    0 -> GenerationPhase.BEFORE_GENERATION
                    1 -> GenerationPhase.AFTER_GENERATION
                    else -> GenerationPhase.AFTER_GENERATION
                }
            }
            ?: GenerationPhase.AFTER_GENERATION
    }
}
