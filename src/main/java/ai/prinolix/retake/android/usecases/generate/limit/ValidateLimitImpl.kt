/*
 * Decides whether another generation is allowed. After a day change it resets the counter and
 * allows one. Otherwise it compares the stored count with the premium or non-premium limit.
 */
package ai.prinolix.retake.android.usecases.generate.limit

import ai.prinolix.retake.android.usecases.payment.GetPremiumSnapshot
import ai.prinolix.retake.android.utils.isDateToday

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

import java.util.Date

class ValidateLimitImpl(
    private val getPremiumSnapshot: GetPremiumSnapshot,
    private val getLastGenDate: GetLastGenDate,
    private val setLastGenDate: SetLastGenDate,
    private val resetLimit: ResetLimit,
    private val getGenerationsCount: GetGenerationsCount,
    private val getGenerationLimits: GetGenerationLimits
) : ValidateLimit {

    override suspend fun invoke(): Result<Boolean, IllegalStateException> {
        // A null date skips the reset branch and falls through to the count comparison.
        val lastGenDate = getLastGenDate()
        // A new day starts with a fresh limit.
        if (lastGenDate != null && !isDateToday(lastGenDate)) {
            // Storing today's time makes later calls today skip this branch and use the reset
            // count.
            setLastGenDate(Date().time)
            resetLimit()
            return Ok(true)
        }

        val genCount = getGenerationsCount()
        val genLimit = getGenerationLimits()

        return if (getPremiumSnapshot()) {
            // The check is strict less-than, so with a limit of 3 a count of 2 passes and a count
            // of 3 fails.
            Ok(genCount < genLimit.premium)
        } else {
            Ok(genCount < genLimit.nonPremium)
        }
    }
}
