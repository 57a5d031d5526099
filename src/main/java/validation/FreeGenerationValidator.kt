package validation

import app.filters.AdsStatus
import generate.models.GenerateType

/** Whether the user still has a free (ad-less) generation of the type. */
fun interface FreeGenerationValidator {
    suspend operator fun invoke(type: GenerateType): AdsStatus
}
