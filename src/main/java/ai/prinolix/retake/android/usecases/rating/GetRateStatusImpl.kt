/*
 * Loads the stored RateStatus under the RATE_STATUS key and reads only the first value the
 * preferences flow emits.
 */
package ai.prinolix.retake.android.usecases.rating

import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.adapters.get
import ai.prinolix.persistence.adapters.objects

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok

import kotlinx.coroutines.flow.first

class GetRateStatusImpl(private val preferences: Preferences) : GetRateStatus {
    override suspend fun invoke(): RateStatus {
        return when (
            val result = preferences
                .objects
                .get<RateStatus>(RatingConstants.RATE_STATUS)
                .first()
        ) {
            is Ok -> result.value
            is Err -> RateStatus()
        }
    }
}
