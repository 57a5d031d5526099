/*
 * Reads the yearly discount percentage from immutable preferences and returns 40 when the read
 * yields no value.
 */
package ai.prinolix.retake.android.usecases.payment

import ai.prinolix.persistence.ImmutablePreference
import ai.prinolix.persistence.adapters.ints
import ai.prinolix.persistence.adapters.snapshot

import com.github.michaelbull.result.get

class GetYearlyDiscountImpl(private val prefs: ImmutablePreference) : GetYearlyDiscount {
    override suspend fun invoke(): Int {
        // get() turns an Err into null, so a failed read and a missing value both end at
        // DEFAULT_VALUE.
        return prefs.ints.snapshot(KEY).get() ?: DEFAULT_VALUE
    }

    companion object {
        private const val KEY = "yearly_discount_percentage"
        private const val DEFAULT_VALUE = 40
    }
}
