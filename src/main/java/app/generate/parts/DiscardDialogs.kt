/*
 * Shows one of two confirmation dialogs, chosen by the discard type, and sends each button press
 * either to the caller's onAction callback or to navigation. For unsaved changes, accepting either
 * opens the gallery screen or calls onDismiss, depending on the trigger. For processing, both
 * buttons report DismissDiscardDialog, with the flag true only on accept. Navigation options and
 * the default dismiss callback live in private objects, so every call passes the same instances.
 */
package app.generate.parts

import androidx.compose.runtime.Composable
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import destinations.GalleryForkDestination
import app.destinations.GenerateScreenDestination
import app.providers.DestinationNavigatorLocal
import app.analytics.LocalNavigationAnalytics
import app.analytics5.AnalyticsEvent
import app.R
import com.ramcosta.composedestinations.navigation.popUpTo
import gallery.fork.GalleryForkNavArgs
import ai.prinolix.retake.android.screens.generate.models.Trigger
import generate.models.DialogAction
import generate.models.DiscardType
import generate.models.GenerateType
import generate.models.Modes
import generate.models.StyleWithGeneration as Template

@Composable
fun showDiscardDialogs(
    type: DiscardType,
    selectedTemplate: Template,
    generateType: GenerateType,
    mode: Modes,
    onAction: (DialogAction) -> Unit,
    onDismiss: () -> Unit = EmptyAction
) {
    // Composition locals must be read here in composable scope, because the onAccept lambda runs
    // outside composition and cannot read them.
    val navigatorLocal = DestinationNavigatorLocal.current
    val navigationAnalytics = LocalNavigationAnalytics.current

    when (type) {
        is DiscardType.Changes -> DiscardDialog(
            R.string.discard_changes_title,
            R.string.discard_changes_message,
            R.string.discard_changes_action,
            onDismiss = { onAction(DialogAction.DismissDiscardDialog(type, false)) },
            onAccept = {
                when (type.trigger) {
                    Trigger.NAVIGATE_TO_GALLERY -> {
                        // The event is logged before navigating, so it is recorded whether or not
                        // navigation succeeds.
                        navigationAnalytics.log(AnalyticsEvent.SelectImage("gallery_icon"))
                        // Filter generations pass the template style id; other types pass the
                        // mode id.
                        val modelId = if (generateType == GenerateType.Filter)
                            selectedTemplate.style.id
                        else mode.id
                        // With an inclusive popUpTo, the generate screen itself is removed from
                        // the back stack, so going back from the gallery does not return here.
                        navigatorLocal.navigate(
                            GalleryForkDestination(
                                GalleryForkNavArgs(
                                    selectedTemplate.style,
                                    modelId,
                                    generateType,
                                    "from_generate_screen"
                                )
                            ),
                            builder = NavigateOptions.instance
                        )
                    }

                    // Accepting here never calls onAction, and with the default onDismiss nothing
                    // happens at all.
                    Trigger.NAVIGATE_UP -> onDismiss()
                }
            }
        )

        DiscardType.Processing -> DiscardDialog(
            R.string.discard_processing_title,
            R.string.discard_processing_message,
            R.string.discard_processing_action,
            onDismiss = { onAction(DialogAction.DismissDiscardDialog(type, false)) },
            onAccept = { onAction(DialogAction.DismissDiscardDialog(type, true)) }
        )

        else -> {}
    }
}

/**
 * A lambda held in a singleton, so the navigate call always receives the same builder instance.
 */
private object NavigateOptions {
    val instance: NavOptionsBuilder.() -> Unit = {
        popUpTo(route = GenerateScreenDestination, popUpToBuilder = PopUpToInclusive.instance)
    }
}

private object PopUpToInclusive {
    val instance: PopUpToBuilder.() -> Unit = {
        inclusive = true
    }
}

/**
 * A no-op default for onDismiss, so callers that do not need a dismiss action can omit it.
 */
private object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
