/*
 * Actions the history view model handles: pick an image, or share the selected one via navigate.
 */
package ai.prinolix.retake.android.screens.history.model

import ai.prinolix.headshot.entities.Image
import ai.prinolix.retake.android.vm.Action

sealed interface HistoryActions: Action {
    data class SelectImage(val image: Image): HistoryActions
    data class Share(val navigate: (Image) -> Unit): HistoryActions
}
