/*
 * Renders the generate screen for a content state: a headshot preview, a template list, and then
 * either post-generation buttons or a generate button, plus loading, error and discard dialogs
 * picked by the state's subtype. User input goes up only as GenerateAction values through
 * onAction, and the caller decides the next state. Generate and Regenerate actions carry a lambda
 * that, when run, shows the rewarded ad on the main dispatcher through the show extension below.
 * That extension branches on whether the ad is loaded, failed or still loading. A system back
 * press becomes a discard-changes request instead of leaving the screen.
 */
package ai.prinolix.retake.android.screens.generate

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.android.ads.FullScreenAd
import ai.prinolix.android.ads.analytics.withAnalytics
import ai.prinolix.android.ads.models.AdResource
import ai.prinolix.android.ads.models.Reward
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.layouts.VerticalSpacer
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.providers.LocalGoogleManager
import ai.prinolix.retake.android.providers.LocalPremiumProvider
import ai.prinolix.retake.android.screens.destinations.PaymentScreenDestination
import ai.prinolix.retake.android.screens.destinations.SaveScreenDestination
import ai.prinolix.retake.android.screens.generate.models.DiscardType
import ai.prinolix.retake.android.screens.generate.models.GenerateAction
import ai.prinolix.retake.android.screens.generate.models.Trigger
import ai.prinolix.retake.android.screens.generate.parts.DiscardDialogs
import ai.prinolix.retake.android.screens.generate.parts.GenerateBtnWithAdsSheet
import ai.prinolix.retake.android.screens.generate.parts.GenerationErrorDialog
import ai.prinolix.retake.android.screens.generate.parts.HeadshotPreview
import ai.prinolix.retake.android.screens.generate.parts.LoadingAnimDialog
import ai.prinolix.retake.android.screens.generate.parts.PostGenerationButtons
import ai.prinolix.retake.android.screens.generate.parts.TemplateList
import ai.prinolix.retake.android.screens.save.models.SaveScreenNavArgs
import ai.prinolix.retake.android.utils.getActivity

import android.app.Activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun GenerateContent(
    state: GenerateState.Content,
    onAction: (GenerateAction) -> Unit
) {
    val navigator = LocalDestinationNavigator.current
    val premiumProvider = LocalPremiumProvider.current
    val adManager = LocalGoogleManager.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Saved across activity recreation, so the automatic first generation does not start again
    // when the effect is relaunched after a rotation.
    var initialLoad by rememberSaveable{ mutableStateOf(false) }
    val analytics = LocalAnalytics.current
    // Loading hides the preview image and shows the loading dialog further down.
    val isLoading = state is GenerateState.Loading

    // Back is intercepted here, so leaving the screen has to go through the discard dialog's flow.
    BackHandler { showDiscardDialog(onAction) }

    // Start a generation once on first entry; premium templates need a subscription first
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it sees the state from the first composition only. It
        // fires only when the collection has no images and no earlier attempt was flagged.
        if(state.collection.images.isEmpty() && !initialLoad) {
            initialLoad = true
            // A premium template opens the payment screen when premiumProvider.not() is true, and
            // no generation is requested in that case.
            if (state.selectedTemplate.style.isPremium && premiumProvider.not()) navigator.navigate(
                PaymentScreenDestination
            )
            else onAction(GenerateAction.Generate(analytics) {
                scope.launch(Dispatchers.Main) {
                    // getActivity()!! throws if the composition's context does not resolve to an
                    // Activity. The same holds for the other ad calls in this function.
                    adManager.rewardedAd.show(scope, context.getActivity()!!, analytics) {}
                }
            })
        }
    }

    Column(modifier = Modifier
        .windowInsetsPadding(WindowInsets.navigationBars)
        .fillMaxSize()
    ) {
        HeadshotPreview(
            imageStyle = state.selectedTemplate,
            initialImage = state.selectedImagePath,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            shouldShow = !isLoading
        )

        VerticalSpacer(16.dp)

        Column {
            TemplateList(
                galleryStyleImages = state.templates,
                selectedTemplate = state.selectedTemplate,
                onBackgroundClick = {
                    onAction(GenerateAction.Regenerate(analytics) {
                        // Unlike the first automatic generation, user-started runs log which
                        // trigger led to the ad.
                        analytics.log(ReshotEvent.AdTrigger("regenerate"))
                        scope.launch(Dispatchers.Main) {
                            adManager.rewardedAd.show(scope, context.getActivity()!!, analytics) {}
                        }
                    })
                },
                onBackgroundPick = { onAction(GenerateAction.SelectTemplate(it)) }
            )

            VerticalSpacer(16.dp)

            // After a result exists, save and start-over replace the generate button.
            if(state is GenerateState.Generated) {
                // Save calls show without waiting for the ad to finish and then navigates at once.
                // The generatedImage!! call throws if a Generated state has no image URL.
                PostGenerationButtons(
                    onStartOverClick = onAction,
                    onSaveClick = {
                        analytics.log(ReshotEvent.AdTrigger("save"))

                        adManager.rewardedAd.show(scope, context.getActivity()!!, analytics){}

                        val args = SaveScreenNavArgs(imageUrl = state.selectedTemplate.generatedImage!!)
                        navigator.navigate(SaveScreenDestination(args))
                    }
                )
            }
            else {
                // The lock appears only while editing a premium template without premium. The
                // click still dispatches Generate, so gating is left to the action handler.
                val showLock = state is GenerateState.Editing &&
                        state.selectedTemplate.style.isPremium &&
                        premiumProvider.not()

                GenerateBtnWithAdsSheet(
                    onClick = {
                        onAction(GenerateAction.Generate(analytics) {
                            analytics.log(ReshotEvent.AdTrigger("generate"))
                            scope.launch(Dispatchers.Main) {
                                adManager.rewardedAd.show(scope, context.getActivity()!!, analytics) {}
                            }
                        })
                    },
                    modifier = Modifier.padding(horizontal = 16.dp),
                    showLock = showLock
                )
            }
        }
    }


    // Generation loading dialog
    if(isLoading) {
        // Dismissing the loading dialog does not cancel anything directly. It asks for the
        // Processing discard confirmation.
        LoadingAnimDialog(onDismiss = {
            onAction(GenerateAction.ShowDiscardDialog(DiscardType.Processing))
        })
    }

    // Generation error dialog
    if(state is GenerateState.Error) {
        // The dialog gets onAction, so its retry or close choices flow back through the same
        // handler.
        GenerationErrorDialog(
            error = state.error,
            onAction = onAction
        )
    }

    // The discard type says which confirmation to show, for example Processing from the loading
    // dialog or Changes from the back press.
    if(state is GenerateState.DiscardDialog) {
        DiscardDialogs(
            discardType = state.discardType,
            selectedTemplate = state.selectedTemplate,
            onAction = onAction
        )
    }
}


/**
 * Wraps the resource with analytics tracking, then dispatches on its current state. Loaded shows
 * the ad and forwards each reported state as a string. Error passes the stack trace text. Loading
 * reports "Loading..." on the UI thread and shows nothing, so an ad that is not ready is skipped
 * rather than queued. Every caller in this screen passes an empty onState.
 */
internal fun <R : Reward> AdResource<out FullScreenAd<R>>.show(
    scope: CoroutineScope,
    activity: Activity,
    analytics: AnalyticsProvider,
    onState: (String) -> Unit
) {
    when(val resource = this.withAnalytics(analytics)) {
        is AdResource.Loaded -> resource.data.show(scope, activity) { onState(it.toString()) }
        is AdResource.Error -> onState(resource.error.stackTraceToString())
        is AdResource.Loading -> activity.runOnUiThread { onState("Loading...") }
    }
}

/**
 * Tags the discard request with NAVIGATE_UP, so confirming it can be told apart from other
 * triggers.
 */
private fun showDiscardDialog(onAction: (GenerateAction) -> Unit) {
    onAction(GenerateAction.ShowDiscardDialog(DiscardType.Changes(Trigger.NAVIGATE_UP)))
}
