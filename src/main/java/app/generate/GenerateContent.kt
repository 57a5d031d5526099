/*
 * Shows the generation screen for a GenerationState.GenerationData and turns every user gesture
 * into a DialogAction passed to onAction, so the caller owns and replaces the state. On first
 * composition it may start generation by itself, or open the purchase flow when the selected
 * template is premium and the user is not. The body is a preview above a template list, with an
 * optional custom-prompt overlay on top. Loading, error, discard and rating dialogs are layered
 * according to the state subtype and local flags. Several generate paths pass an onPreReqSuccess
 * callback that can launch an ad on the main dispatcher through the ReshotManagerLocal loader.
 */
package app.generate

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ads.handleResult
import app.analytics.LocalNavigationAnalytics
import app.android.utils.findActivity
import app.android.utils.openMarketPage
import app.android.utils.setStatusBarIcons
import app.android.utils.showToast
import app.components.layouts.VerticalSpacer
import ai.prinolix.retake.android.components.dialogs.RatingDialogue
import app.entities.Prompt
import app.generate.parts.CustomPromptLayout
import app.generate.parts.showDiscardDialogs
import app.generate.parts.LoadingAnimDialog
import app.generate.parts.TemplateList
import app.generate.parts.GenerationErrorDialog
import app.generate.parts.HeadshotPreview
import app.providers.DestinationNavigatorLocal
import app.providers.networkLocal
import app.providers.PremiumLocal
import app.providers.ReshotManagerLocal
import app.analytics5.AnalyticsEvent
import app.ui.modifiers.noRippleClickable
import ai.prinolix.retake.android.screens.generate.models.Trigger
import generate.GenerationState
import generate.models.DialogAction
import generate.models.DiscardType
import generate.models.TemplateClick

/**
 * All screen data comes from state. The only local state is the three Boolean flags declared
 * below, and every other change goes out through onAction.
 */
@Composable
fun GenerateContent(
    state: GenerationState.GenerationData,
    onAction: (DialogAction) -> Unit,
) {
    val navigator = DestinationNavigatorLocal.current
    val premium = PremiumLocal.current
    val nativeLoader = ReshotManagerLocal.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // This is a direct cast, so the ad calls below get this Activity. The custom-prompt submit
    // path instead resolves the activity with findActivity and skips the ad when none is found.
    val activity = context as Activity
    val analytics = LocalNavigationAnalytics.current
    val networkProvider = networkLocal.current
    // rememberSaveable keeps this flag across configuration changes, so the auto-start below does
    // not fire a second generation when the effect runs again after the screen is recreated.
    val autoTriggered = rememberSaveable { mutableStateOf(false) }

    // This uses plain remember, so the overlay closes again whenever the screen is recreated.
    val showCustomPrompt =
        remember { mutableStateOf(false) }
    val showPlayRating = remember { mutableStateOf(false) }

    // Back does not leave the screen directly. It asks the handler for the unsaved-changes discard
    // dialog, and that dialog's dismiss path is what calls navigateUp.
    BackHandler {
        onNavigateUp(onAction)
    }

    // This is derived from the state subtype on each recomposition and decides whether the loading
    // dialog is shown at the bottom.
    val isGenerating = state is GenerationState.InProgressState
    // Starts generation once when the screen opens with an empty collection
    LaunchedEffect(Unit) {
        // Because the effect is keyed on Unit, it reads the state captured at first composition
        // and does not run again when state changes later.
        if (state.collection.images.isEmpty()) {
            if (!autoTriggered.value) {
                autoTriggered.value = true
                // A premium template without premium opens the purchase flow instead of
                // generating. Its validate result is forwarded to navigator.setStatusBarIcons.
                if (state.selectedTemplate.style.isPremium && !premium) {
                    onAction(
                        DialogAction.OpenIap(
                            validate = { navigator.setStatusBarIcons(it) }
                        )
                    )
                } else {
                    onAction(
                        DialogAction.SelectTemplateAndGenerate(
                            state.selectedTemplate,
                            state.selectedMode,
                            analytics,
                            premium = premium,
                            onPreReqSuccess = { emptyGalleryViewed, emptyGalleryAd ->
                                if (emptyGalleryViewed.not() and emptyGalleryAd) {
                                    // An ad is launched only when emptyGalleryViewed is false and
                                    // emptyGalleryAd is true. For example, (false, true) launches
                                    // the ad, while (true, true) and (false, false) do nothing.
                                    // The infix and evaluates both sides.
                                    scope.launch(Dispatchers.Main) {
                                        nativeLoader.getAdLoader().handleResult(scope, activity, analytics)
                                    }
                                }
                            },
                            showRatingDialog = { shouldShow ->
                                if (shouldShow) {
                                    // Only a true value raises the flag. It is lowered through
                                    // SubmitRating's dismissDialog callback in the RatingDialogue
                                    // block.
                                    showPlayRating.value = true
                                }
                            }
                        )
                    )
                }
            }
        }
    }
    // The Box lets the custom-prompt overlay draw over the column and center itself with align.
    Box {
        Column(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .fillMaxSize()
        ) {
            // weight(1f) gives the preview whatever height is left after the spacer and the
            // template list. Tapping it also closes the custom-prompt overlay.
            HeadshotPreview(
                state.selectedTemplate,
                state.generateType,
                state.selectedImagePath,
                modifier = Modifier
                    .fillMaxHeight()
                    .noRippleClickable {
                        showCustomPrompt.setFlag(false)
                    }
                    .weight(1f),
                showWatermark = premium.not(),
                args = state.gender
            )
            VerticalSpacer(16f)
            // Every click from the list closes the overlay first, then maps the click type to an
            // action.
            TemplateList(
                state.selectedMode,
                state.templates,
                state.categoriesMap,
                state.modesList,
                state.gender,
                state.selectedTemplate,
            ) { click ->
                showCustomPrompt.setFlag(false)
                when (click) {
                    is TemplateClick.Category -> onAction(
                        DialogAction.SelectCategory(
                            click.mode,
                        )
                    )

                    is TemplateClick.Template -> onAction(
                        DialogAction.SelectTemplate(
                            click.template,
                        )
                    )

                    is TemplateClick.Generate -> {
                        // The network check exists only on this list path. The auto-start and
                        // custom-prompt paths send SelectTemplateAndGenerate without it.
                        if (networkProvider.not()) {
                            context.showToast("Please connect your network")
                        } else {
                            onAction(
                                DialogAction.SelectTemplateAndGenerate(
                                    click.template,
                                    click.mode,
                                    analytics,
                                    premium = premium,
                                    onPreReqSuccess = { emptyGalleryViewed, emptyGalleryAd ->
                                        if (premium.not()) {
                                            // This logs an ad trigger only for non-premium users.
                                            // It is labelled "regenerate" or "generate" from
                                            // click.regenerate, before the same ad condition used
                                            // elsewhere.
                                            analytics.log(
                                                AnalyticsEvent.AdTrigger(
                                                    if (click.regenerate) {
                                                        "regenerate"
                                                    } else {
                                                        "generate"
                                                    }
                                                )
                                            )
                                        }
                                        if (emptyGalleryViewed.not() and emptyGalleryAd) {
                                            scope.launch(Dispatchers.Main) {
                                                nativeLoader.getAdLoader().handleResult(scope, activity, analytics)
                                            }
                                        }
                                    }
                                )
                            )
                        }
                    }

                    // This is the same purchase flow as the auto-start premium branch.
                    TemplateClick.Upgrade -> {
                        onAction(DialogAction.OpenIap(
                            validate = { navigator.setStatusBarIcons(it) }
                        ))
                    }

                    // Opening the overlay is purely local state; no action reaches the handler.
                    TemplateClick.Prompts -> {
                        showCustomPrompt.setFlag(true)
                    }
                }
            }
        }
        // The overlay is shown only while the flag is true. Submitting closes it before the
        // premium check, so a rejected prompt is discarded.
        if (showCustomPrompt.readFlag()) {
            CustomPromptLayout(
                modifier = Modifier
                    .align(Alignment.Center)
                    .imePadding(),
                customPrompts = state.customPrompts,
                onSubmit = {
                    showCustomPrompt.setFlag(false)
                    if (state.selectedTemplate.style.isPremium && premium.not()) {
                        // The typed prompt is not sent while a premium template is selected
                        // without premium; the user gets a toast instead.
                        context.showToast("Please select a non-premium template")
                    } else {
                        // The template is copied with its style's prompt replaced by Prompt.Single
                        // of the typed text, so every other style field stays as selected.
                        val template = state.selectedTemplate.copy(
                            style = state.selectedTemplate.style.copy(
                                prompt = Prompt.Single(it)
                            )
                        )
                        onAction(
                            DialogAction.SelectTemplateAndGenerate(
                                selectedTemplate = template,
                                mode = state.selectedMode,
                                analytics = analytics,
                                premium = premium,
                                onPreReqSuccess = { enoughItems, canShowAd ->
                                    if (enoughItems.not() and canShowAd) {
                                        // The callback's parameters are named enoughItems and
                                        // canShowAd here, but they fill the same positions as in
                                        // the other callbacks and give the same result: the ad
                                        // only for (false, true).
                                        scope.launch(Dispatchers.Main) {
                                            context.findActivity()?.let { context ->
                                                nativeLoader.getAdLoader().handleResult(scope, context, analytics)
                                            }
                                        }
                                    }
                                }
                            )
                        )
                    }
                }
            )
        }
    }
    // Dismissing the loading dialog does not cancel anything directly. It asks for the Processing
    // discard dialog.
    if (isGenerating) {
        LoadingAnimDialog {
            onAction(DialogAction.ShowDiscardDialog(DiscardType.Processing))
        }
    }
    // The error dialog receives onAction, so its buttons are handled by the same action handler.
    if (state is GenerationState.Error) {
        GenerationErrorDialog(state.error, onAction)
    }
    // This is shown only while the state is the DiscardDialog subtype, which carries the discard
    // type and the current selection.
    if (state is GenerationState.DiscardDialog) {
        showDiscardDialogs(
            state.discardType,
            state.selectedTemplate,
            state.generateType,
            state.selectedMode,
            onAction,
            onDismiss = {
                onAction(
                    DialogAction.ShowAdOnDiscard {
                        // ShowAdOnDiscard reports through this callback whether to show an ad.
                        // navigateUp on the next line runs right after onAction returns and does
                        // not wait for this callback.
                        if (it) {
                            scope.launch(Dispatchers.Main) {
                                nativeLoader.getAdLoader().handleResult(scope, activity, analytics)
                            }
                        }
                    }
                )
                navigator.navigateUp()
            },
        )
    }
    // Both outcomes send SubmitRating and leave hiding the dialog to the handler through
    // dismissDialog. The flag is cleared only when the handler calls it.
    if (showPlayRating.value) {
        RatingDialogue(
            onDismiss = {
                onAction(
                    DialogAction.SubmitRating(
                        isRated = false,
                        dismissDialog = {
                            showPlayRating.value = false
                        }
                    )
                )
            },
            onRate = { rating ->
                onAction(
                    DialogAction.SubmitRating(
                        isRated = true,
                        dismissDialog = {
                            showPlayRating.value = false
                        }
                    )
                )
                if (rating == 5) {
                    // Only a rating of exactly 5 opens the store page, after SubmitRating has been
                    // sent. Lower ratings only record the submission.
                    context.openMarketPage()
                }
            })
    }
}

/**
 * This reads a flag through value, so the composable that calls it recomposes when the flag
 * changes.
 */
private fun MutableState<Boolean>.readFlag(): Boolean {
    return this.value
}

/**
 * Writing value schedules recomposition of readers such as the overlay check.
 */
private fun MutableState<Boolean>.setFlag(value: Boolean) {
    this.value = value
}

/**
 * This is shared by the BackHandler. It never navigates itself and always routes through the
 * Changes discard dialog tagged NAVIGATE_UP.
 */
private fun onNavigateUp(
    onAction: (DialogAction) -> Unit,
) {
    onAction(DialogAction.ShowDiscardDialog(DiscardType.Changes(Trigger.NAVIGATE_UP)))
}
