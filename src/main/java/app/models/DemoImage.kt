package app.models

import kotlinx.serialization.Serializable

/**
 * A sample photo the gallery offers, read from the remote list of demo images.
 */
@Serializable
data class DemoImage(
    val id: Int,
    val url: String,
)
