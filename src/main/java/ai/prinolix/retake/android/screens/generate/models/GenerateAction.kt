/*
 * Defines the closed set of actions for the generate screen; because it is sealed, a `when` over
 * GenerateAction can be exhaustive, and each case carries only the data or callbacks it needs.
 */
package ai.prinolix.retake.android.screens.generate.models

import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.android.vm.Action
import androidx.compose.runtime.Stable

sealed interface GenerateAction : Action {

    data object CancelDialog : GenerateAction

    /**
     * Data class equality also compares onPreReqSuccess by reference, so instances differing only
     * in their lambda are unequal; the default does nothing.
     */
    @Stable
    data class Generate(
        val analytics: AnalyticsProvider,
        val onPreReqSuccess: () -> Unit = { }
    ) : GenerateAction

    @Stable
    data class Regenerate(
        val analytics: AnalyticsProvider,
        val onPreReqSuccess: () -> Unit = { }
    ) : GenerateAction

    @Stable
    data class DismissDiscardDialog(val type: DiscardType, val accept: Boolean) : GenerateAction


    data class SelectTemplate(val template: StyleWithGeneration) : GenerateAction

    @Stable
    data class ShowDiscardDialog(val type: DiscardType) : GenerateAction

    @Stable
    data class UpdateImageAndGender(val path: String, val gender: Prompt.Args.Gender, val analytics: AnalyticsProvider) :
        GenerateAction

    @Stable
    data class SetSelectedImagePath(val path: String) : GenerateAction

    @Stable
    data class SetGender(val gender: Prompt.Args.Gender) : GenerateAction

    @Stable
    data class TryAgain(val analytics: AnalyticsProvider) : GenerateAction


    /**
     * Carries a Boolean callback rather than a stored flag.
     */
    data class ShowRatingDialog(val showDialog: (Boolean) -> Unit) : GenerateAction

    data class SubmitRating(val isRated: Boolean, val dismissDialog: () -> Unit) : GenerateAction

}
