/*
 * Defines a closed, serializable set of two generation kinds, Filter and Headshot.
 */
package ai.prinolix.retake.android.screens.generate.models

import kotlinx.serialization.Serializable

@Serializable
sealed interface GenerateType {
    @Serializable
    data object Filter : GenerateType
    @Serializable
    data object Headshot : GenerateType
}
