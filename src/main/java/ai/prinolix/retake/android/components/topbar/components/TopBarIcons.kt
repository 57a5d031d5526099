/*
 * Shows a settings icon in the top bar that opens the settings screen when tapped, using the
 * navigator taken from the composition.
 */
package ai.prinolix.retake.android.components.topbar.components

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.screens.destinations.SettingsScreenDestination
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun SettingsIcon(modifier: Modifier = Modifier){
    // The navigator is read here, in composable scope, because the click lambda below cannot read
    // composition locals itself.
    val navigator = LocalDestinationNavigator.current
    // The modifier order matters: size, then clickable, then padding, so the whole 40dp box takes
    // taps while the drawn icon is inset 8dp on each side.
    Icon(
        painter = painterResource(id = R.drawable.settings),
        contentDescription = "Settings",
        modifier = modifier
            .size(40.dp)
            .noRippleClickable { navigator.navigate(SettingsScreenDestination) }
            .padding(8.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}
