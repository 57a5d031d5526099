/*
 * Shows the confirmation dialog for a pending discard and routes the user's answer. For unsaved
 * changes, accepting either navigates up or opens the gallery fork, depending on what triggered
 * the dialog. Dismissing sends DismissDiscardDialog with false. For processing, both buttons go
 * back to the caller as DismissDiscardDialog actions, so the caller decides what discarding means.
 * Any other DiscardType renders nothing.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.screens.destinations.GalleryForkDestination
import ai.prinolix.retake.android.screens.destinations.GenerateScreenDestination
import ai.prinolix.retake.android.screens.galleryFork.GalleryForkNavArgs
import ai.prinolix.retake.android.screens.generate.models.DiscardType
import ai.prinolix.retake.android.screens.generate.models.GenerateAction
import ai.prinolix.retake.android.screens.generate.models.GenerateType
import ai.prinolix.retake.android.screens.generate.models.StyleWithGeneration
import ai.prinolix.retake.android.screens.generate.models.Trigger
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.popUpTo

@Composable
fun DiscardDialogs(
    type: DiscardType,
    selectedTemplate: StyleWithGeneration,
    onAction: (GenerateAction) -> Unit
) {
    val navigator = LocalDestinationNavigator.current
    // A Filter prompt gives GenerateType.Filter and every other prompt gives Headshot. The gallery
    // fork receives this value so it opens in the matching mode.
    val generateType = if (selectedTemplate.style.prompt is Prompt.Filter)
        GenerateType.Filter
    else GenerateType.Headshot
    val provider = LocalAnalytics.current
    when (type) {
        is DiscardType.Changes -> DiscardDialog(
            title = R.string.discard_changes,
            message = R.string.discard_changes_message,
            onDismiss = { onAction(GenerateAction.DismissDiscardDialog(type, false)) },
            onAccept = {
                when (type.trigger) {
                    Trigger.NAVIGATE_UP -> {
                        navigator.navigateUp()
                    }

                    Trigger.NAVIGATE_TO_GALLERY -> {
                        // The log runs before navigation, so the gallery selection is recorded
                        // even though this screen is about to leave the back stack.
                        provider.log(ReshotEvent.SelectImage("gallery_icon"))
                        // popUpTo with inclusive removes GenerateScreenDestination itself, so
                        // pressing back from the gallery fork skips the discarded generate screen.
                        navigator.navigate(
                            GalleryForkDestination(
                                GalleryForkNavArgs(
                                    selectedTemplate.style,
                                    generateType
                                )
                            )
                        ) { popUpTo(GenerateScreenDestination) { inclusive = true } }
                    }

                    else -> {}
                }
            }
        )

        // The boolean tells the caller whether the user confirmed: true on accept, false on
        // dismiss.
        DiscardType.Processing -> DiscardDialog(
            title = R.string.discard_processing,
            message = R.string.discard_processing_message,
            onDismiss = { onAction(GenerateAction.DismissDiscardDialog(type, false)) },
            onAccept = { onAction(GenerateAction.DismissDiscardDialog(type, true)) }
        )

        else -> {}
    }
}
