/*
 * Tells why a discard prompt appears: Changes carries a Trigger and Processing carries nothing.
 */
package ai.prinolix.retake.android.screens.generate.models

import kotlinx.serialization.Serializable

@Serializable
sealed interface DiscardType {
    @Serializable
    data class Changes(val trigger: Trigger) : DiscardType
    @Serializable
    data object Processing : DiscardType
}
