/*
 * Decides whether one more generation of a given type is allowed by comparing its stored counter
 * with the premium or non-premium limit for that type. When the stored last-generation date is
 * from an earlier day, it skips the check. Instead it writes the current time, zeroes the counters
 * of six types and allows the generation.
 */
package app.generation

import ai.prinolix.retake.android.utils.isDateToday
import app.entitlements.PremiumSnapshotSource
import generate.models.GenerateType
import generate.models.getGenerateCountKey
import generate.models.getGenerationLimitsKey
import outcome.Outcome
import outcome.Success
import java.util.Date

class CanGenerateUseCase(
    private val getPremiumSnapshot: PremiumSnapshotSource,
    private val getLastGenDate: GetLastGenDate,
    private val setLastGenDate: SetLastGenDate,
    private val resetLimit: ResetLimit,
    private val getGenerationsCount: GetGenerationsCount,
    private val getGenerationLimits: GetGenerationLimits,
) : CanGenerate {
    suspend fun canGenerate(type: GenerateType): Outcome<Boolean, Throwable> {
        val lastGenDate = getLastGenDate()
        // A null date means none was stored yet, so the counter is checked as is and nothing is
        // reset.
        return if (lastGenDate == null || isDateToday(lastGenDate)) {
            val count = getGenerationsCount(type.getGenerateCountKey())
            val limitsKey = type.getGenerationLimitsKey()
            val limits = getGenerationLimits(limitsKey)
            val premiumState = getPremiumSnapshot()
            Success(
                if (premiumState) {
                    // The check is strict: with a limit of 3, counts 0, 1 and 2 pass and 3 fails.
                    count < limits.premium
                } else {
                    count < limits.nonPremium
                }
            )
        } else {
            // A new day: store today's date and reset every type's counter, as the date is shared.
            setLastGenDate(Date().time)
            listOf(GenerateType.Headshot, GenerateType.Filter, GenerateType.Wardrobe, GenerateType.AiCharacter,
                GenerateType.AiPhotos, GenerateType.AiEnhance).forEach { resetLimit(it.getGenerateCountKey()) }
            // Limits are not read on this branch, so the first check of a new day passes even when
            // a limit is 0.
            Success(true)
        }
    }

    override suspend fun invoke(type: GenerateType): Outcome<Boolean, Throwable> = canGenerate(type)
}
