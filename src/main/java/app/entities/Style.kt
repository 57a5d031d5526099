/*
 * Serializable style record; uid and description default to null and isPremium to false when
 * omitted.
 */
package app.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.prinolix.headshot.entities.Style")
data class Style(
    val id: Int,
    val uid: Int? = null,
    val isPremium: Boolean = false,
    val title: String,
    val asset: Asset,
    val prompt: Prompt,
    val description: String? = null
)
