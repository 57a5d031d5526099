/*
 * Holds the history screen's loaded collection and the image picked for preview; both start null.
 */
package ai.prinolix.retake.android.screens.history

import ai.prinolix.headshot.entities.Collection
import ai.prinolix.headshot.entities.Image
import ai.prinolix.retake.android.vm.State

data class HistoryState(
    val collection: Collection? = null,
    val selectedImage: Image? = null
) : State
