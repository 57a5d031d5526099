package app.filters

import app.effects.ResultType
import generate.models.GenerateType

/**
 * Maps a [GenerateType] to the [ResultType] of the generated image: [GenerateType.AiCharacter]
 * and [GenerateType.AiPhotos] map to [ResultType.CHARACTER]; everything else maps to
 * [ResultType.HEADSHOT].
 */
fun resolveHeadshotType(generateType: GenerateType): ResultType = resolveKind(generateType)

private fun resolveKind(generateType: GenerateType): ResultType {
    return when (generateType) {
        GenerateType.AiCharacter, GenerateType.AiPhotos -> ResultType.CHARACTER
        else -> ResultType.HEADSHOT
    }
}
