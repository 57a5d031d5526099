/*
 * Defines the save screen's actions; Share carries a package name and an optional link defaulting
 * to empty.
 */
package ai.prinolix.retake.android.screens.save.models

import ai.prinolix.retake.android.vm.Action

sealed interface SaveActions : Action {
    data class Share(
        val pkg : String,
        val bitlyLink : String = ""
    ) : SaveActions
}
