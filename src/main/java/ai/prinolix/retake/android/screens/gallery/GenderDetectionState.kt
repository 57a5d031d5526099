/*
 * Models gender detection as idle, in progress, or failed with the GenerationError that
 * NoDetectionFound carries.
 */
package ai.prinolix.retake.android.screens.gallery

import ai.prinolix.headshot.entities.errors.GenerationError

sealed class GenderDetectionState {
    data object Idle : GenderDetectionState()

    data object Detecting : GenderDetectionState()

    data class NoDetectionFound(val error: GenerationError) : GenderDetectionState()
}
