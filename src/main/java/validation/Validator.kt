package validation

import app.generation.CanGenerate
import generate.models.GenerateType
import outcome.getOrElse

/** Whether the home screen may start an enhancement now. */
fun interface Validator {
    suspend operator fun invoke(): Boolean
}

/** Allowed while today's limit for AI enhancement is not reached. */
class EnhanceLimitValidator(private val canGenerate: CanGenerate) : Validator {
    override suspend fun invoke(): Boolean =
        canGenerate(GenerateType.AiEnhance).getOrElse { false }
}
