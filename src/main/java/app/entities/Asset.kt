/*
 * Models displayable media as a sealed serializable family; kotlinx.serialization writes each
 * subclass's serial name as its type tag, so renaming one breaks reading stored data.
 */
package app.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.prinolix.headshot.entities.Asset")
sealed class Asset {
    @Serializable
    @SerialName("video")
    data class Video(
        val path: String
    ) : Asset()

    @Serializable
    @SerialName("image")
    data class Image(
        val path: String
    ) : Asset()

    /**
     * Holds a pair of paths, one for before and one for after.
     */
    @Serializable
    @SerialName("compare")
    data class ComparableImage(
        val before: String,
        val after: String
    ) : Asset()

    /**
     * Keeps a before/after pair of paths for each gender, four strings in all.
     */
    @Serializable
    @SerialName("gender_specific_compare")
    data class GenderSpecificComparable(
        val beforeMale: String,
        val afterMale: String,
        val beforeFemale: String,
        val afterFemale: String
    ) : Asset()
}
