/*
 * Lists every dialog action as one sealed type, so an exhaustive `when` over DialogAction must
 * handle each case. Some cases carry plain data, while others carry Analytics instances, a premium
 * flag, or lambdas through which the handler answers the sender.
 */
package generate.models

import analytics.Analytics
import app.entities.Prompt

sealed interface DialogAction {
    data class SelectTemplate(val template: StyleWithGeneration) : DialogAction

    /**
     * Because this is a data class, its equality includes the lambda, so two instances are equal
     * only when they hold the same function object.
     */
    data class SubmitRating(
        val isRated: Boolean,
        val dismissDialog: () -> Unit
    ) : DialogAction

    data object CancelDialog : DialogAction

    data class TryAgain(val analytics: Analytics, val premium: Boolean) : DialogAction

    data class ShowDiscardDialog(val type: DiscardType) : DialogAction

    /**
     * Carries two separate Analytics instances alongside the image path and gender.
     */
    data class UpdateImageAndGender(
        val path: String,
        val gender: Prompt.Args.Gender,
        val analytics: Analytics,
        val mixpanelAnalytics: Analytics,
        val premium: Boolean
    ) : DialogAction

    data class SelectCategory(val mode: Modes) : DialogAction

    data class DismissDiscardDialog(
        val type: DiscardType,
        val accept: Boolean
    ) : DialogAction

    data class ShowAdOnDiscard(val show: (Boolean) -> Unit) : DialogAction

    data class ShowAdOnSave(val show: (Boolean) -> Unit) : DialogAction

    data class ShowRatingDialog(val showDialog: (Boolean) -> Unit) : DialogAction

    /**
     * onPreReqSuccess gets two flags once the generation's preconditions are met.
     */
    data class SelectTemplateAndGenerate(
        val selectedTemplate: StyleWithGeneration,
        val mode: Modes,
        val analytics: Analytics,
        val premium: Boolean,
        val onPreReqSuccess: (Boolean, Boolean) -> Unit,
        val showRatingDialog: (Boolean) -> Unit = {},
    ) : DialogAction

    data class OpenIap(val validate: (Boolean) -> Unit) : DialogAction
}
