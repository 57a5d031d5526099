/*
 * Draws a rounded pill in the theme's primary color with the uppercased pro label in black and, if
 * asked, a small pro icon after it. Tapping it runs the caller's onClick when one is given.
 * Otherwise it logs an in-app purchase trigger event and opens the payment screen. The navigator
 * and analytics logger for that default action are read from composition locals set higher in the
 * tree.
 */
package app.components.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.analytics.LocalNavigationAnalytics
import app.analytics5.AnalyticsEvent
import app.destinations.PaymentScreenDestination
import app.providers.DestinationNavigatorLocal
import app.ui.modifiers.noRippleClickable
import java.util.Locale

@Composable
fun ProButton(
    showIcon: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val navigator = DestinationNavigatorLocal.current
    val analytics = LocalNavigationAnalytics.current
    // Keyed only on onClick, so the default closure keeps the navigator and analytics captured
    // when it was first built with that key.
    val onProClick = remember(onClick) {
        onClick ?: {
            analytics.log(AnalyticsEvent.IapTrigger("go_pro"))
            navigator.navigate(PaymentScreenDestination)
        }
    }
    // Clip comes before background so the primary fill takes the 20dp rounded shape, and the
    // padding sits inside the colored area.
    val modifier = Modifier.clip(RoundedCornerShape(20.dp))
    Row(
        modifier = modifier
            .noRippleClickable { onProClick() }
            .background(MaterialTheme.colorScheme.primary)
            .padding(
                horizontal = 8.dp,
                vertical = 3.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uppercasing uses the device's default locale, so the case rules follow the user's
        // language.
        Text(
            text = stringResource(R.string.btn_pro).uppercase(Locale.getDefault()),
            color = Color.Black,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The icon gets a 4dp start gap so it does not touch the label.
        if (showIcon) {
            Icon(
                painter = painterResource(id = R.drawable.ic_pro),
                contentDescription = "Pro icon",
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(14.dp),
                tint = Color.Black,
            )
        }
    }
}
