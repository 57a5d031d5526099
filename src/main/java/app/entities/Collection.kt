package app.entities

import app.uuid.Uuid
import kotlinx.serialization.Serializable

/**
 * Named Collection2 so it does not clash with Category.Collection or kotlin's Collection.
 */
@Serializable
data class Collection2(
    val id: Uuid,
    val images: List<Image>
)
