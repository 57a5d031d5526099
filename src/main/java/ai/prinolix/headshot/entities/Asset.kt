/*
 * Models a media asset as one of three serializable variants: a single image, a before-and-after
 * image pair, or a video, each identified by strings.
 */
package ai.prinolix.headshot.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic encoding, each subclass's SerialName tag marks which variant was serialized, so
 * renaming a tag breaks decoding of previously stored data.
 */
@Serializable
sealed class Asset {
    @Serializable
    @SerialName("image")
    data class Image(val path: String) : Asset()

    @Serializable
    @SerialName("compare")
    data class ComparableImage(val before: String, val after: String) : Asset()

    @Serializable
    @SerialName("video")
    data class Video(val path: String) : Asset()
}
