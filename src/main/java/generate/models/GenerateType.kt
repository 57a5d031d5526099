/*
 * Closed set of serializable singleton generation modes; exhaustive `when` blocks over it must
 * handle every member, Unknown and Wardrobe included.
 */
package generate.models

import kotlinx.serialization.Serializable

@Serializable
sealed interface GenerateType {
    @Serializable
    data object Headshot : GenerateType

    @Serializable
    data object Filter : GenerateType

    @Serializable
    data object AiCharacter : GenerateType

    @Serializable
    data object AiPhotos : GenerateType

    @Serializable
    data object AiEnhance : GenerateType

    @Serializable
    data object Unknown : GenerateType

    @Serializable
    data object Wardrobe : GenerateType
}
