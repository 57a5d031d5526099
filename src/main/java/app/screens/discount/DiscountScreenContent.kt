/*
 * Renders the discount screen from a PurchaseState: a centred spinner while loading, the offer
 * layout for discounted states, and one automatic back navigation once the purchase is done.
 * DiscountContent draws a gradient top section holding a close button, heading and discount image.
 * For User states only, it then adds the offer details and a buy footer that sends a BuyProduct
 * action through the callback.
 */
package app.screens.discount

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.analytics.LocalNavigationAnalytics
import app.providers.DestinationNavigatorLocal
import app.discount.parts.DiscountInfo as DiscountOffer
import app.discount.parts.DiscountScreenFooter
import app.discount.parts.DiscountStyledImage
import purchase.Purchase as DiscountAction

@Composable
fun DiscountScreenContent(
    state: PurchaseState,
    action: (DiscountAction) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Each state draws inside the full-size Box, and any state not listed falls to the empty
        // branch and shows nothing.
        when (state) {
            is PurchaseState.DiscountedState -> {
                DiscountContent(state = state, action = action)
            }
            is PurchaseState.Purchased -> {
                // A Purchased state closes this screen instead of drawing content, once.
                val navigator = DestinationNavigatorLocal.current
                LaunchedEffect(Unit) { navigator.navigateUp() }
            }
            // Loading is matched by equality rather than by type. Its spinner is centred in a
            // full-width box that is itself centred in the parent.
            PurchaseState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxWidth().align(Alignment.Center)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
            else -> { }
        }
    }
}

/**
 * Centred heading text in the theme's onBackground colour, with padding and alignment supplied by
 * the caller's modifier.
 */
@Composable
private fun DiscountScreenHeading(
    modifier: Modifier
) {
    Text(
        text = stringResource(
            R.string.discount_heading
        ),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.headlineMedium,
        textAlign = TextAlign.Center,
        modifier = modifier
    )
}


/**
 * The outer column is inset from the system bars. Its top 70% holds the gradient section, and the
 * remaining height is left for the offer and footer.
 */
@Composable
internal fun DiscountContent(state: PurchaseState.DiscountedState, action: (DiscountAction) -> Unit) {
    val navigationAnalytics = LocalNavigationAnalytics.current
    val app = LocalContext
    // The composition must be hosted by an Activity context, or this cast throws. The activity is
    // passed on inside the purchase action.
    val activity = app.current as Activity
    val navigator = DestinationNavigatorLocal.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
            .background(MaterialTheme.colorScheme.background)
    ) {
        // fillMaxHeight(0.7f) gives this section 70% of the inset height, for example 560 of 800
        // dp. The seven gradient stops are evenly spaced, so the top sixth stays the plain
        // background colour and the bottom third stays a single solid colour.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.7f)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            MaterialTheme.colorScheme.background,
                            MaterialTheme.colorScheme.background,
                            Color(0xFFF6DAC9),
                            Color(0xFFF4CAB1),
                            Color(0xFFF1B38D),
                            Color(0xFFF1B38D),
                            Color(0xFFF1B38D)
                        )
                    )
                )
        ) {
            // Tapping the close icon navigates up directly and sends no action.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close",
                modifier = Modifier
                    .padding(top = 52.dp, end = 16.dp)
                    .size(28.dp)
                    .align(Alignment.End)
                    .clickable {
                        navigator.navigateUp()
                    }
            )

            DiscountScreenHeading(
                modifier = Modifier
                    .padding(top = 11.dp, bottom = 20.dp)
                    .align(Alignment.CenterHorizontally)
            )

            // A missing yearly discount is shown as 0.
            DiscountStyledImage(
                discount = state.yearlyDiscount ?: 0
            )
        }

        // The offer and the buy footer appear only when the state is User. Otherwise the
        // space below the top section stays empty.
        if (state is PurchaseState.User) {
            // weight(1f) gives the offer whatever height is left after the top section and the
            // footer are measured.
            DiscountOffer(Modifier.weight(1f), state.product, state.yearlyDiscount)

            Box {
                // The footer click wraps the activity and the analytics object in a BuyProduct
                // action and hands it to the caller's action handler.
                DiscountScreenFooter(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                        .align(Alignment.BottomCenter),
                    onClick = { action(DiscountAction.BuyProduct(activity, navigationAnalytics, navigationAnalytics)) }
                )
            }
        }
    }
}
