/*
 * Lists two trigger values, NAVIGATE_UP and NAVIGATE_TO_GALLERY, as a fixed enum.
 */
package ai.prinolix.retake.android.screens.generate.models

enum class Trigger {
    NAVIGATE_UP, NAVIGATE_TO_GALLERY
}
