/*
 * Reads the yearly discount percentage from read-only preferences, returning it as a whole-number
 * percent.
 */
package app.entitlements

import app.datastore.ImmutablePrefs
import app.preferences.asHolder
import app.preferences.getValue
import outcome.valueOrNull

class YearlyDiscountReader(
    private val prefs: ImmutablePrefs
) : GetYearlyDiscount{
    suspend fun loadYearlyDiscount(): Int {
        val holder = prefs.asHolder()
        // Falls back to 40 percent when no value is stored.
        return holder.getValue<Int>("yearly_discount_percentage").valueOrNull() ?: 40

    }

    /**
     * Entry point for GetYearlyDiscount, and it runs a fresh preference read each time.
     */
    override suspend fun invoke(): Int = loadYearlyDiscount()

}
