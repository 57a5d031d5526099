package generation

import app.entitlements.PremiumSnapshotSource
import app.generation.GetGenerationsCount
import generate.models.FreeGenerationModel
import generate.models.GenerateType
import generate.models.getFreeGenerationEvent

/** Whether the next generation of the type is a free user's generation without an ad. */
fun interface FreeGenerationValidator {
    suspend operator fun invoke(type: GenerateType): Boolean
}

/**
 * Without an ad while the user is not premium and has generated the type fewer times than its free
 * generations ([FreeGenerationModel], one of each type); the counter is the type's free-generation key.
 */
class LimitFreeGenerationValidator(
    private val premium: PremiumSnapshotSource,
    private val getGenerationsCount: GetGenerationsCount,
) : FreeGenerationValidator {
    override suspend fun invoke(type: GenerateType): Boolean =
        !premium() && getGenerationsCount(type.getFreeGenerationEvent()) < FreeGenerationModel().freeGenerations(type)
}

private fun FreeGenerationModel.freeGenerations(type: GenerateType): Int = when (type) {
    GenerateType.Filter -> aiFilters
    GenerateType.Wardrobe -> aiWardrobe
    GenerateType.AiCharacter -> aiCharacters
    GenerateType.AiPhotos -> aiPhotoCharacters
    GenerateType.AiEnhance -> aiEnhance
    GenerateType.Headshot, GenerateType.Unknown -> aiHeadshot
}
