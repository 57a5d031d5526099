package app.entities

import ids.EntityId
import kotlinx.serialization.Serializable

/**
 * Shares its simple name with Category.Collection; qualify references where both are in scope.
 */
@Serializable
data class Collection(
    val id: EntityId,
    val images: List<Image>
)
