/*
 * Describes one share target: drawable resource id, package, name and a link defaulting to empty.
 */
package ai.prinolix.retake.android.screens.save.models

data class ShareOptionItem(
    val icon: Int,
    val pkg: String,
    val name: String,
    val bitlyLink: String = "",
)
