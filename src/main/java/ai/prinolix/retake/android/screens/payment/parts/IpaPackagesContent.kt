/*
 * Renders the payment screen by switching on the PaymentState it receives: a spinner while
 * loading, the purchase layout for content states, and a return to the previous destination once a
 * purchase is reported. Content layers a product video under a gradient fade, a close button in
 * the top corner and a bottom column of features, packages, a continue button and a footer. User
 * choices do not change anything locally; they become PaymentAction values sent through onAction,
 * so the product list and the selection come only from the state passed in.
 */
package ai.prinolix.retake.android.screens.payment.parts

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.preview.RetakeVideoPlayer
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.screens.payment.PaymentState
import ai.prinolix.retake.android.screens.payment.models.PaymentAction
import ai.prinolix.retake.android.utils.getActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun PaymentScreenContent(
    state: PaymentState,
    onAction: (PaymentAction) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        when (state) {
            is PaymentState.Content -> Content(state, onAction)
            // The spinner sits in a full-width box that is centred in the outer box, so it appears
            // in the middle of the screen.
            PaymentState.Loading -> {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
            is PaymentState.Purchased -> {
                // The navigator is read here because composition locals can be read during
                // composition but not from inside the effect's coroutine.
                val navigator = LocalDestinationNavigator.current
                // Keying on Unit runs the effect once while Purchased stays composed, so
                // recompositions do not pop the back stack again.
                LaunchedEffect(Unit) { navigator.navigateUp() }
            }
            else -> {}
        }
    }
}

/**
 * Builds the purchase layout; package taps, the continue button and the close icon reach the
 * caller through onAction or the navigator, and nothing is kept in local state.
 */
@Composable
fun Content(
    state: PaymentState.Content,
    onAction: (PaymentAction) -> Unit
) {
    val navigator = LocalDestinationNavigator.current
    val context = LocalContext.current
    // Screen width in dp drives the video height, so the header keeps a fixed aspect ratio on
    // every device.
    val width = LocalConfiguration.current.screenWidthDp
    val provider = LocalAnalytics.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
        ) {
            RetakeVideoPlayer(
                resId = R.raw.ipa_video,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(((width * 1.13).dp))
                    .align(Alignment.TopCenter)
            )
            // The five colours are spread evenly from top to bottom. The overlay is clear at the
            // top, at 20% background alpha a quarter of the way down, and fully opaque from
            // halfway down. This blends the video into the content below.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.background.copy(0.2f),
                                MaterialTheme.colorScheme.background,
                                MaterialTheme.colorScheme.background,
                                MaterialTheme.colorScheme.background
                            )
                        )
                    )
                    .align(Alignment.BottomCenter)
            )
        }
        // Modifier order matters here: padding before clip keeps the circle away from the screen
        // edges, and the final 5 dp padding shrinks the icon to 18 dp inside the 28 dp circle.
        Image(
            painter = painterResource(R.drawable.close_dialog),
            contentDescription = "Close Icon",
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(top = 16.dp, end = 16.dp)
                .size(28.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.inverseSurface)
                .clickable(onClick = { navigator.navigateUp() })
                .padding(5.dp)
                .align(Alignment.TopEnd),
            colorFilter = ColorFilter.tint(
                color = MaterialTheme.colorScheme.inverseOnSurface
            )
        )
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PremiumFeaturesSection()
            Spacer(modifier = Modifier.height(20.dp))

            // Only the Success state has products, so other content states show the features and
            // the continue button without a package list.
            if (state is PaymentState.Success) {
                PremiumPackagesSection(
                    modifier = Modifier.background(MaterialTheme.colorScheme.background),
                    products = state.products,
                    selected = state.selected,
                    yearlyDiscount = state.yearlyDiscount,
                    onProductClick = { pack, buy ->
                        when (buy) {
                            // A tap with buy false only changes the selection. BuyProduct carries
                            // no product, so a purchase applies to whatever selection the state
                            // holds.
                            false -> onAction(PaymentAction.SelectProduct(pack))
                            true -> onAction(
                                PaymentAction.BuyProduct(
                                    context.getActivity()!!,
                                    analytics = provider
                                )
                            )
                        }
                    }
                )
            }

            // The button is always enabled and sends the same BuyProduct action as a package tap
            // with buy true.
            PremiumContinueButton(
                modifier = Modifier
                    .padding(start = 30.dp, top = 20.dp, end = 30.dp)
                    .height(54.dp),
                enabled = true,
                text = "Continue",
                onClick = {
                    onAction(PaymentAction.BuyProduct(context.getActivity()!!, analytics = provider))
                }
            )

            PremiumScreenFooter(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp, bottom = 10.dp)
            )
        }
    }
}
