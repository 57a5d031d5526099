package generation

import app.entitlements.PremiumSnapshotSource
import app.generation.CanGenerate
import generate.models.GenerateType
import outcome.getOrElse

/** Whether the next generation of the type is a free user's generation within today's limit. */
fun interface FreeGenerationValidator {
    suspend operator fun invoke(type: GenerateType): Boolean
}

/** Free when the user is not premium and the type's daily limit still allows one. */
class LimitFreeGenerationValidator(
    private val premium: PremiumSnapshotSource,
    private val canGenerate: CanGenerate,
) : FreeGenerationValidator {
    override suspend fun invoke(type: GenerateType): Boolean =
        !premium() && canGenerate(type).getOrElse { false }
}
