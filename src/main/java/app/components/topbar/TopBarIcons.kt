/*
 * Defines a settings icon for the top bar which, when tapped, goes to the settings screen through
 * the navigator supplied by the composition local.
 */
package app.components.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.providers.DestinationNavigatorLocal
import app.destinations.SettingsScreenDestination
import app.ui.modifiers.noRippleClickable

@Composable
fun SettingsIcon(modifier: Modifier = Modifier) {
    // Read during composition, so the tap handler uses whatever navigator the enclosing provider
    // supplies.
    val navigator = DestinationNavigatorLocal.current
    // The padding comes after the click modifier, so the whole 40dp box takes taps while the glyph
    // is drawn in 40 − 2×8 = 24dp.
    Icon(
        modifier = modifier
            .size(40.dp)
            .noRippleClickable {
                navigator.navigate(SettingsScreenDestination)
            }
            .padding(8.dp),
        painter = painterResource(id = R.drawable.ic_settings),
        contentDescription = "Settings",
        tint = MaterialTheme.colors.primary
    )
}
