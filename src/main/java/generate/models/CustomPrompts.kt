/*
 * Serializable prompt text paired with an integer id; instances compare, hash and print by both
 * fields, like a data class.
 */
package generate.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.prinolix.retake.android.screens.generate.models.CustomPrompts")
class CustomPrompts(
    val prompt: String,
    private val id: Int,
){
    override fun equals(other: Any?): Boolean {
        if(this === other)
            return true
        if(other !is CustomPrompts)
            return false
        return prompt == other.prompt && id == other.id
    }

    override fun hashCode(): Int {
        // Int hash is the value itself, so prompt hash h and id 5 give 31 * h + 5.
        return 31 * prompt.hashCode() + id.hashCode()
    }

    override fun toString(): String {
        return "CustomPrompts(prompt=$prompt, id=$id)"
    }
}
