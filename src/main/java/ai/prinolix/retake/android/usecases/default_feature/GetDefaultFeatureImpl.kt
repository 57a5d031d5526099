/*
 * Reads the stored default feature ids once from immutable preferences and maps each one to a
 * DefaultFeatureName.
 */
package ai.prinolix.retake.android.usecases.default_feature

import ai.prinolix.persistence.ImmutablePreference
import ai.prinolix.persistence.adapters.get
import ai.prinolix.persistence.adapters.objects
import com.github.michaelbull.result.get
import kotlinx.coroutines.flow.first

class GetDefaultFeatureImpl(
    private val immutablePrefs: ImmutablePreference
): GetDefaultFeature {
    override suspend fun invoke(): List<DefaultFeatureName> {
        val preferences = immutablePrefs.objects

        // Only the first emitted value is used. An Err or a null value gives an empty list, while
        // any id other than 0 or 1 throws IllegalArgumentException.
        return preferences.get<List<Int>>("default_feature_list")
            .first().get()?.map { id ->
                when (id) {
                    0 -> DefaultFeatureName.AI_HEADSHOT
                    1 -> DefaultFeatureName.AI_FILTERS
                    else -> throw IllegalArgumentException("Unknown screen type")
                }
            } ?: emptyList()
    }
}
