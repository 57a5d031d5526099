/*
 * Sealed, serializable discard reason with two cases, each under a fixed serial name: Changes,
 * which carries a Trigger, and the single Processing object.
 */
package generate.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ai.prinolix.retake.android.screens.generate.models.Trigger

/**
 * This class defines the discard reason.
 */
@Serializable
@SerialName("ai.prinolix.retake.android.screens.generate.models.DiscardType")
sealed interface DiscardType {

    @Serializable
    @SerialName("ai.prinolix.retake.android.screens.generate.models.DiscardType.Changes")
    class Changes(val trigger: Trigger) : DiscardType {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality rests only on the trigger, so it relies on Trigger's own equals.
            if (other == null || other !is Changes) return false
            return trigger == other.trigger
        }

        override fun hashCode(): Int {
            return trigger.hashCode()
        }

        override fun toString(): String {
            return "Changes(trigger=$trigger)"
        }
    }

    /**
     * A data object has one instance and a generated toString that prints its name.
     */
    @Serializable
    @SerialName("ai.prinolix.retake.android.screens.generate.models.DiscardType.Processing")
    data object Processing : DiscardType
}
