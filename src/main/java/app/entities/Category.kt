/*
 * Models a category entry as either a titled group of styles or a single style card, serialized
 * polymorphically by kotlinx.serialization.
 */
package app.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Category {
    /**
     * Encoded under the serial name "category"; id may be absent and then decodes as null.
     */
    @Serializable
    @SerialName("category")
    data class Collection(
        val title: String,
        val id: Int? = null,
        val styles: List<Style>
    ) : Category()

    @Serializable
    @SerialName("card")
    data class Card(
        val style: Style
    ) : Category()
}
