/*
 * Serializable set of seven integer values, each defaulting to 1, under a fixed serial name.
 * Equality, hashing and printing are written by hand over all seven fields, the private aiEffects
 * included, so two instances are equal only when every value matches.
 */
package generate.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.prinolix.retake.android.screens.generate.models.FreeGenerationModel")
class FreeGenerationModel (
    val aiHeadshot : Int = 1,
    val aiFilters : Int = 1,
    val aiWardrobe : Int = 1,
    val aiCharacters : Int = 1,
    val aiPhotoCharacters: Int = 1,
    private val aiEffects : Int = 1,
    val aiEnhance : Int = 1
) {
    override fun equals(other: Any?): Boolean {
        if(this === other)
            return true
        if(other !is FreeGenerationModel)
            return false
        return aiHeadshot == other.aiHeadshot && aiFilters == other.aiFilters
                && aiWardrobe == other.aiWardrobe && aiCharacters == other.aiCharacters
                && aiPhotoCharacters == other.aiPhotoCharacters && aiEffects == other.aiEffects
                && aiEnhance == other.aiEnhance
    }

    override fun hashCode(): Int {
        // Starts from aiHeadshot and, for each later field, multiplies by 31 and adds it; with all
        // defaults of 1 the result is 917087137.
        var result = aiHeadshot.hashCode()
        result = 31 * result + aiFilters.hashCode()
        result = 31 * result + aiWardrobe.hashCode()
        result = 31 * result + aiCharacters.hashCode()
        result = 31 * result + aiPhotoCharacters.hashCode()
        result = 31 * result + aiEffects.hashCode()
        result = 31 * result + aiEnhance.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints every field, private aiEffects included, so logs show all seven values.
        return "FreeGenerationModel(aiHeadshot=$aiHeadshot, aiFilters=$aiFilters, aiWardrobe=$aiWardrobe," +
                " aiCharacters=$aiCharacters, aiPhotoCharacters=$aiPhotoCharacters, aiEffects=$aiEffects, aiEnhance=$aiEnhance)"
    }
}
