/*
 * Reads the generation limits stored as a JSON string under "generation_limits" and decodes them
 * into GenerationLimits. The value goes through a Result chain: snapshot yields the stored text,
 * map decodes it, and get unwraps it. An error result becomes null, so the fallback limits apply.
 */
package ai.prinolix.retake.android.usecases.generate.limit

import ai.prinolix.persistence.ImmutablePreference
import ai.prinolix.persistence.adapters.objects
import ai.prinolix.retake.android.models.GenerationLimits
import com.github.michaelbull.result.get
import com.github.michaelbull.result.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class GetGenerationLimitsImpl(
    private val immutablePrefs: ImmutablePreference,
) : GetGenerationLimits {

    override suspend fun invoke(): GenerationLimits {
        // Without stored limits, generations are effectively unlimited
        return immutablePrefs.objects.preferences.snapshot("generation_limits")
            .map { Json.decodeFromString<GenerationLimits>(it) }
            .get() ?: GenerationLimits(Int.MAX_VALUE, Int.MAX_VALUE)
    }

}
