/*
 * Draws the app's full-width 52dp action buttons and routes their taps by the premium flag read
 * from LocalPremiumProvider. GenerateBtnWithAdsSheet wraps GenerateButton and replaces its tap.
 * For premium users the tap runs the caller's action. For others it either logs an IAP trigger and
 * opens the payment screen, or opens an ad bottom sheet that can run the caller's action.
 * GenerateButton owns the loading display and the icon and subtitle layout, while AdRemoveButton
 * and NonPremiumSaveButton are standalone variants with the same height and colour roles.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.layouts.CenteredColumn
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.providers.LocalPremiumProvider
import ai.prinolix.retake.android.screens.destinations.PaymentScreenDestination
import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun GenerateBtnWithAdsSheet(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showPremiumIcon: Boolean = false
) {
    // True keeps AdPreBottomSheet on screen. A non-premium tap without showPremiumIcon sets it,
    // and the sheet's onDismiss clears it. It uses plain remember, so it resets to false if this
    // composition is recreated.
    val adSheet = remember { mutableStateOf(false) }

    // Read as a value at composition time. The click lambda below captures it, and each
    // recomposition builds a new lambda holding the current value.
    val isPremium = LocalPremiumProvider.current
    val navigator = LocalDestinationNavigator.current
    val analytics: AnalyticsProvider = LocalAnalytics.current

    GenerateButton(
        onClick = {
            if (!isPremium) {
                if (showPremiumIcon) {
                    analytics.log(ReshotEvent.IapTrigger("premium_generate"))
                    navigator.navigate(PaymentScreenDestination)
                } else {
                    adSheet.value = true
                }
            } else {
                onClick.invoke()
            }
        },
        modifier = modifier,
        showPremiumIcon = showPremiumIcon,
        text = R.string.generate
    )

    if (adSheet.value) {
        // The sheet gets the caller's onClick, not the gated lambda above, so its action runs the
        // caller's work without checking premium again. When action and onDismiss are called is up
        // to AdPreBottomSheet.
        AdPreBottomSheet(
            onDismiss = { adSheet.value = false },
            action = { onClick() },
            type = AdSheetType.Generate
        )
    }
}

@Composable
fun GenerateButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    showAdsIcon: Boolean = false,
    showPremiumIcon: Boolean = false,
    @StringRes text: Int=R.string.generate
) {
    val isPremium = LocalPremiumProvider.current

    // Keyed on isLoading and text, so the label id is rebuilt when either changes. While isLoading
    // is true, R.string.processing wins over any text; once it turns false, text is shown again.
    val btnTextId by remember(isLoading, text) {
        derivedStateOf {
            if (isLoading) R.string.processing
            else text
        }
    }
    // The button stays enabled while loading and only the tap is ignored. Because of this, the
    // loading colours chosen here apply instead of ButtonDefaults' disabled colours.
    Button(
        onClick = { if (!isLoading) onClick() },
        modifier = modifier
            .height(52.dp)
            .fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isLoading) MaterialTheme.colorScheme.surfaceVariant
            else MaterialTheme.colorScheme.primary,
            contentColor = if (isLoading) MaterialTheme.colorScheme.onSurfaceVariant
            else MaterialTheme.colorScheme.inverseOnSurface
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // While loading, the spinner appears and the ad icon below is hidden. The crown still
        // follows showPremiumIcon.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = MaterialTheme.colorScheme.onSurface,
                strokeWidth = 2.dp
            )
        }

        // The ad icon appears only for non-premium users who are not loading. The "watch an ad"
        // subtitle further down checks only showAdsIcon and isPremium, so it stays visible during
        // loading.
        if (!isPremium && showAdsIcon && !isLoading) {
            Icon(
                painter = painterResource(R.drawable.watch_ad_icon),
                contentDescription = "Watch ad",
                modifier = Modifier.size(20.dp)
            )
        }

        // The crown depends only on showPremiumIcon, not on isPremium or isLoading.
        if (showPremiumIcon) {
            Icon(
                painter = painterResource(R.drawable.crown),
                contentDescription = "Watch ad",
                modifier = Modifier.size(18.dp)
            )
        }
        // This spacer is always added, so the label column starts 10dp after whichever icons are
        // shown, or after the start edge if none are.
        Spacer(Modifier.width(10.dp))
        CenteredColumn(modifier = Modifier.fillMaxHeight()) {
            Text(
                text = stringResource(btnTextId), color =
                if (isLoading) MaterialTheme.colorScheme.onSurfaceVariant
                else MaterialTheme.colorScheme.inverseOnSurface,
                style = MaterialTheme.typography.bodyLarge
            )
            if (showAdsIcon && !isPremium) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.watch_an_ad),
                    color = MaterialTheme.colorScheme.outlineVariant,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
    }
}


/**
 * An outlined, transparent pill button. Each tap logs IapTrigger with the caller's trigger string
 * and then navigates to PaymentScreenDestination. It does not read premium status.
 */
@Composable
fun AdRemoveButton(modifier: Modifier = Modifier, trigger: String) {
    val navigator = LocalDestinationNavigator.current
    val analytics: AnalyticsProvider = LocalAnalytics.current

    Button(
        onClick = {
            analytics.log(ReshotEvent.IapTrigger(trigger))
            navigator.navigate(PaymentScreenDestination)
        },
        modifier = modifier
            .height(52.dp)
            .fillMaxWidth()
            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(100.dp)),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.primary
        )
    ) {
        Text(
            text = stringResource(R.string.remove_ads),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge
        )

        Spacer(Modifier.width(10.dp))
        Icon(
            painter = painterResource(R.drawable.crown),
            contentDescription = "crown"
        )
    }
}

/**
 * A save button whose onClick runs unconditionally; premium status only controls the subtitle.
 * With showPremiumIcon=true, the ad icon and a 10dp spacer come before the label. The subtitle
 * also needs !isPremium, so a premium user with showPremiumIcon=true sees the icon but no
 * subtitle.
 */
@Composable
fun NonPremiumSaveButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showPremiumIcon: Boolean = false
) {
    val isPremium = LocalPremiumProvider.current
    Button(
        onClick = { onClick() },
        modifier = modifier
            .height(52.dp)
            .fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.inverseOnSurface
        ),
        contentPadding = PaddingValues(0.dp)
    ) {

        if (showPremiumIcon) {
            Icon(
                painter = painterResource(R.drawable.watch_ad_icon),
                contentDescription = "Watch ad",
                modifier = Modifier.size(20.dp)
                )
                Spacer(Modifier.width(10.dp))
            }
            CenteredColumn(modifier = Modifier.fillMaxHeight()) {
                Text(
                    text = stringResource(R.string.save), color = MaterialTheme.colorScheme.inverseOnSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
                if (showPremiumIcon && !isPremium) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.watch_an_ad),
                        color = MaterialTheme.colorScheme.outlineVariant,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
        }

}
