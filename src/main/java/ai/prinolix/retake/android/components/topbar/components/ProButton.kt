/*
 * Draws a pill-shaped "PRO" button with a peach-to-blue horizontal gradient and an optional small
 * icon after the label. A tap runs the caller's onClick when one is given. Otherwise it logs an
 * in-app purchase trigger tagged "go_pro" and navigates to the payment screen. The navigator and
 * analytics come from composition locals, so a provider must supply them above this composable.
 */
package ai.prinolix.retake.android.components.topbar.components

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.screens.destinations.PaymentScreenDestination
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale

@Composable
fun ProButton(
    showIcon: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    val navigator = LocalDestinationNavigator.current
    val analytics = LocalAnalytics.current

    // Without a caller-supplied action, log the trigger and open the payment screen
    val internalClick = remember(onClick) {
        onClick ?: {
            analytics.log(ReshotEvent.IapTrigger("go_pro"))
            navigator.navigate(PaymentScreenDestination)
        }
    }
    // Clip comes before background so the gradient is drawn with 20 dp rounded corners. Padding
    // comes last so the 12 by 6 dp inset sits inside the gradient.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .noRippleClickable { internalClick() }
            .background(
                Brush.horizontalGradient(
                    listOf(
                        Color(0xFFF1B18B),
                        Color(0xFFC8D9E2),
                    )
                )
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is uppercased with the device's default locale. The 3 dp top padding shifts it
        // down within the vertically centered row.
        Text(
            text = stringResource(R.string.pro).uppercase(Locale.getDefault()),
            modifier = Modifier.padding(top = 3.dp),
            color = Color.Black,
            style = MaterialTheme.typography.bodyMedium,
        )

        // With showIcon false, only the label remains, so the pill shrinks to the text plus its
        // padding.
        if (showIcon) {
            Icon(
                painter = painterResource(R.drawable.ic_pro),
                contentDescription = "Pro icon",
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(14.dp),
                tint = Color.Black
            )
        }
    }
}
