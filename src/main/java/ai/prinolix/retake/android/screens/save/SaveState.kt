/*
 * Holds the image shown on the save screen; null until saving succeeds.
 */
package ai.prinolix.retake.android.screens.save

import ai.prinolix.headshot.entities.Image
import ai.prinolix.retake.android.vm.State

data class SaveState(
    val image: Image? = null
): State
