/*
 * Draws the premium purchase screen from a PaymentState and reports user choices to the caller as
 * PurchaseIntent values through onAction. PaymentScreenContent picks what to show from the state.
 * A product state draws Content, Purchased leaves the screen, Loading shows a spinner, and any
 * other state draws nothing. Content stacks a video header under a gradient, a title bar with a
 * close icon, and a bottom column of features, packages, a continue button and a footer. The back
 * gesture and the close icon take the same exit: run the close action if ads are enabled, then
 * navigate up.
 */
package app.payment.parts

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.components.layouts.VerticalSpacer
import app.analytics.LocalNavigationAnalytics
import app.providers.DestinationNavigatorLocal
import app.providers.ReshotManagerLocal
import app.purchase.PurchaseIntent
import app.purchase.getTrialBadgeRes
import app.screens.payment.PaymentState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.assetpreview.RetakeVideoPlayer

@Composable
fun PaymentScreenContent(
    paymentState: PaymentState,
    onAction: (PurchaseIntent) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The else branch makes any PaymentState subtype other than these three render an empty
        // Box rather than fail.
        when (paymentState) {
            is PaymentState.ProductState -> {
                Content(paymentState, onAction)
            }

            is PaymentState.Purchased -> {
                val navigator = DestinationNavigatorLocal.current
                // Keying on Unit runs navigateUp once when this branch enters composition, so
                // later recompositions while still Purchased do not navigate up again.
                LaunchedEffect(Unit) {
                    navigator.navigateUp()
                }
            }

            PaymentState.Loading -> {
                // The full-width Box is centered in the parent, and the spinner is centered inside
                // it, so the spinner sits in the middle of the screen.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                ) {
                    CircularProgressIndicator(
                        modifier =
                            Modifier.align(Alignment.Center),
                    )
                }
            }

            else -> {}
        }
    }
}

@Composable
fun Content(
    paymentState: PaymentState.ProductState,
    onAction: (PurchaseIntent) -> Unit
) {
    val destinationNavigator = DestinationNavigatorLocal.current
    val currentContext = LocalContext.current
    // The cast requires the composition's context to be an Activity itself; any other context
    // throws ClassCastException here. The activity is passed on to the close action and to
    // BuyProduct.
    val currentActivity = currentContext as Activity
    // The screen width in dp sets the video height below, so the header keeps a fixed shape across
    // devices.
    val screenWidth =
        LocalConfiguration.current.screenWidthDp
    // This scope is bound to the composition and is also handed to closeAction.perform.
    val composableScope = rememberCoroutineScope()
    val navigationManager = LocalNavigationAnalytics.current
    val reshotManager = ReshotManagerLocal.current
    // Leaving the screen optionally runs the close action before navigating up.
    BackHandler {
        // When adEnable is false, leaving goes straight to navigateUp with no close action.
        if (paymentState.adEnable) {
            // perform is launched and not awaited, so navigateUp below runs in the same handler
            // call without waiting for it to finish.
            composableScope.launch(Dispatchers.Main) {
                reshotManager.closeAction.perform(composableScope, currentActivity, navigationManager)
            }
        }
        destinationNavigator.navigateUp()
    }
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .windowInsetsPadding(WindowInsets.navigationBars),
    ) {
        Box(modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter)) {
            // The height is 1.13 times the width. For example, a 360dp wide screen gives a video
            // about 406.8dp tall.
            RetakeVideoPlayer(
                videoId =
                    R.raw.premium_video,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height((screenWidth * 1.13).dp)
                        .align(Alignment.TopCenter),
            )
            // The overlay fills the header box, whose height comes from the video. The five colors
            // are spread evenly down it: transparent at the top, 20% background at a quarter of
            // the way, and solid background from halfway down. This fades the video into the page.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(
                            brush =
                                Brush.verticalGradient(
                                    listOf(
                                        Color.Transparent,
                                        MaterialTheme
                                            .colorScheme
                                            .background
                                            .copy(alpha = 0.2f),
                                        MaterialTheme.colorScheme.background,
                                        MaterialTheme.colorScheme.background,
                                        MaterialTheme.colorScheme.background,
                                    ),
                                ),
                        ).align(Alignment.BottomCenter),
            )
        }
        // The title bar is pushed below the status bar and then 16dp further down, so it never
        // sits under system icons.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(top = 16.dp)
                    .align(Alignment.TopCenter),
        ) {
            Text(
                text = stringResource(R.string.premium_screen_title),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
                modifier =
                    Modifier.align(Alignment.Center),
            )
            // Modifier order matters here. The 16dp end padding sits outside the 28dp circle. Clip
            // and background draw the circle, the click area covers the whole circle, and the
            // final 5dp padding shrinks the tinted icon to 18dp inside it.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "Close Icon",
                modifier =
                    Modifier
                        .padding(end = 16.dp)
                        .size(28.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterEnd)
                        .background(MaterialTheme.colorScheme.inverseSurface)
                        .clickable {
                            // This is the same exit path as the BackHandler above, so both ways
                            // out behave alike.
                            if (paymentState.adEnable) {
                                composableScope.launch(Dispatchers.Main) {
                                    reshotManager.closeAction.perform(composableScope, currentActivity, navigationManager)
                                }
                            }
                            destinationNavigator.navigateUp()
                        }
                        .padding(5.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.inverseOnSurface),
            )
        }
        // The column is anchored to the bottom and overlaps the opaque lower part of the header
        // gradient.
        Column(
            modifier =
                Modifier.align(Alignment.BottomCenter),
        ) {
            PremiumFeaturesSection()
            VerticalSpacer(20f)
            // Packages are only listed for DiscountedProductState. A null yearlyDiscount is shown
            // as 0. Tapping an unselected package selects it, and tapping the one already selected
            // starts the purchase.
            if (paymentState is PaymentState.DiscountedProductState) {
                PremiumPackagesSection(
                    modifier =
                        Modifier.background(MaterialTheme.colorScheme.background),
                    packages = paymentState.products,
                    selectedPackage = paymentState.selected,
                    discount = paymentState.yearlyDiscount ?: 0,
                ) { pack, isSelected ->
                    if (!isSelected) {
                        onAction(
                            PurchaseIntent.SelectProduct(
                                pack,
                            ),
                        )
                    } else {
                        onAction(
                            PurchaseIntent.BuyProduct(currentActivity, navigationManager),
                        )
                    }
                }
            }
            // The continue button appears only once a product is selected. Its label uses the
            // trial badge text of that product. first throws NoSuchElementException if the
            // selected id is not in products or products is null, which becomes an empty list.
            if (paymentState.selected != null) {
                PremiumContinueButton(
                    modifier =
                        Modifier
                            .padding(start = 30.dp, top = 20.dp, end = 30.dp)
                            .height(54.dp),
                    enabled = true,
                    text =
                        stringResource(
                            paymentState.products.orEmpty().first { it.id == paymentState.selected }.getTrialBadgeRes(),
                        ),
                ) {
                    // Unlike the package tap, this always buys. BuyProduct carries no product, so
                    // it acts on whatever selection the state holds.
                    onAction(
                        PurchaseIntent.BuyProduct(currentActivity, navigationManager),
                    )
                }
            }
            // The footer always closes the column, whether or not packages or the button are
            // shown.
            PremiumScreenFooter(
                modifier =
                    Modifier.fillMaxWidth().padding(top = 20.dp, bottom = 10.dp),
            )
        }
    }
}
