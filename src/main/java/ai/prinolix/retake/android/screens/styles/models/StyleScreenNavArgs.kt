/*
 * Carries the category index supplied when navigating to the styles screen.
 */
package ai.prinolix.retake.android.screens.styles.models

data class StyleScreenNavArgs(
    val categoryIndex: Int
)
