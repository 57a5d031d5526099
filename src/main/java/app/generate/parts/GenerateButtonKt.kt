/*
 * Material 3 buttons for the generate flow: one opens the payment screen, one starts generation,
 * one saves. AdRemoveButton logs an in-app-purchase trigger event through the navigation analytics
 * local and then calls the payment callback. GenerateButton takes its label, colors and leading
 * content from the loading flag, and its ad hints from the premium flag and the two ad flags.
 * NonPremiumSaveButton lays a fixed save label over a rounded surface, with a tinted icon pinned
 * to the right edge. The premium flag in both comes from PremiumLocal, so the ad subtitle appears
 * only for non-premium users.
 */
package app.generate.parts

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import app.R
import app.analytics5.AnalyticsEvent
import app.components.layouts.CenteredColumn
import app.providers.PremiumLocal
import app.ui.modifiers.noRippleClickable
import app.analytics.LocalNavigationAnalytics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Pill-shaped button whose click sends an IapTrigger event carrying the caller's trigger string,
 * then calls showPaymentScreen.
 */
@Composable
fun AdRemoveButton(
    modifier: Modifier = Modifier,
    trigger: String,
    showPaymentScreen: () -> Unit,
) {
    val navAnalytics = LocalNavigationAnalytics.current

    val color = MaterialTheme.colorScheme.inverseOnSurface
    // The same shape is used for clip and border, so the outline follows the rounded edge.
    // Clipping comes before background, so the fill is cut to the pill.
    val shape = RoundedCornerShape(100f.dp)
    RemoveAdsButton(
        modifier = modifier
            .clip(shape)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.outline,
                shape = shape,
            )
            .background(MaterialTheme.colorScheme.surfaceContainerLow),
        color = color,
        textRes = R.string.i_give_up,
        onClick = {
            navAnalytics.log(
                event =
                    AnalyticsEvent.IapTrigger(
                        trigger = trigger,
                    ),
            )
            showPaymentScreen()
        },
    )
}

/**
 * While loading, taps are dropped in onClick and the Button itself stays enabled. This keeps the
 * custom loading colors below in place of the default disabled colors.
 */
@Composable
fun GenerateButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    showAdBadge: Boolean = false,
    showAdIcon: Boolean = false,
    @StringRes
    labelRes: Int,
) {
    // When true, this hides the ad badge and the ad subtitle.
    val isPremium = PremiumLocal.current
    // While loading, the loading label replaces the given one
    val label by remember(loading, labelRes) {
        derivedStateOf {
            // With loading = true the result is R.string.loading_label. With loading = false the
            // result is labelRes. The remember keys make it recompute whenever either input
            // changes.
            R.string.loading_label.takeIf { loading } ?: run {
                labelRes
            }
        }
    }
    Button(
        onClick = {
            if (!loading) onClick()
        },
        modifier = modifier.height(52.dp).fillMaxWidth(),
        colors =
            ButtonDefaults.buttonColors(
                containerColor = if (loading) {
                    MaterialTheme.colorScheme.surfaceVariant
                } else {
                    MaterialTheme.colorScheme.primary
                },
                contentColor = if (loading) {
                    MaterialTheme.colorScheme.onSurfaceVariant
                } else {
                    MaterialTheme.colorScheme.inverseOnSurface
                },
            ),
        contentPadding = PaddingValues(0.dp),
    ) {
        // The spinner takes the place of the ad badge, because the badge check below also requires
        // not loading.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = MaterialTheme.colorScheme.onSurface,
                strokeWidth = 2.dp,
            )
        }
        // The badge needs a non-premium user, showAdBadge set, and no loading. For example, a
        // premium user with showAdBadge = true sees no badge.
        if (!isPremium && showAdBadge && !loading) {
            Icon(
                modifier = Modifier.size(20.dp),
                painter = painterResource(R.drawable.ic_ad_badge),
                contentDescription = "Watch ad",
            )
        }
        // This icon depends only on showAdIcon, so it also shows for premium users and while
        // loading.
        if (showAdIcon) {
            Icon(
                modifier = Modifier.size(18.dp),
                painter = painterResource(R.drawable.ic_ad),
                contentDescription = "Watch ad",
            )
        }
        // This 10dp gap comes before the text even when no spinner or icon is drawn.
        Spacer(modifier = Modifier.width(10.dp))
        CenteredColumn(modifier = Modifier.fillMaxHeight()) {
            Text(
                text = stringResource(label),
                color = if (loading) {
                    MaterialTheme.colorScheme.onSurfaceVariant
                } else {
                    MaterialTheme.colorScheme.inverseOnSurface
                },
                style = MaterialTheme.typography.bodyLarge,
            )
            // This check ignores loading, so for non-premium users with showAdBadge set the
            // subtitle stays under the loading label.
            if (showAdBadge && !isPremium) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.ad_subtitle),
                    color = MaterialTheme.colorScheme.outlineVariant,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
        }
    }
}

/**
 * Save button with no premium gate on the click itself. The premium flag only controls whether the
 * ad subtitle line appears.
 */
@Composable
fun NonPremiumSaveButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isPremium = PremiumLocal.current
    // The click handler covers the whole 64dp-tall, full-width box and does not show a ripple.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(64.dp)
                .noRippleClickable { onClick() }
                .clip(RoundedCornerShape(100f.dp))
                .background(
                    MaterialTheme.colorScheme.inverseOnSurface,
                ),
    ) {
        CenteredColumn(modifier = Modifier.fillMaxSize().align(Alignment.Center)) {
            Text(
                text = stringResource(R.string.save_button_label),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Premium users see the save label alone, centered vertically.
            if (!isPremium) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.ad_subtitle),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
        }
        // The 12dp end padding comes first, then a 24dp box, then 4dp of inner padding. The result
        // is a 16dp drawn icon whose box sits 12dp from the right edge.
        Image(
            painter = painterResource(R.drawable.ic_save_button),
            contentDescription = stringResource(R.string.save_button_icon_description),
            modifier =
                Modifier
                    .padding(end = 12.dp)
                    .size(24.dp)
                    .align(Alignment.CenterEnd)
                    .padding(4.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
        )
    }
}
