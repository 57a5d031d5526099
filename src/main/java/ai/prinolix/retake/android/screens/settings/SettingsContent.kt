/*
 * Shows the settings screen body as a padded vertical list of two tappable rows, each opening an
 * external web page through an ACTION_VIEW intent. SettingsContent builds the list and supplies
 * each row's click action. SettingsItem draws one row: a full-width rounded card with a label on
 * the left and an arrow icon on the right, passing taps back to the caller's lambda.
 */
package ai.prinolix.retake.android.screens.settings

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun SettingsContent() {
    // The context is read here, during composition, because the click lambdas run later outside
    // composition and cannot read composition locals themselves.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Absolute.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SettingsItem("Privacy Policy") {
            // ACTION_VIEW with a web URI hands the page to whichever installed app the system
            // picks to handle that link.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://channel.example/")
                )
            )
        }
        SettingsItem("Terms and Conditions") {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://docs.example/terms")
                )
            )
        }
    }
}

@Composable
fun SettingsItem(
    text: String,
    onClick: () -> Unit
) {
    // The click modifier comes before background and padding, so a tap anywhere on the card,
    // including its 16dp inner padding, triggers onClick.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable { onClick() }
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerHighest,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        // The 24dp box minus 5dp padding at top and bottom leaves 24 − 2×5 = 14dp of height for
        // the drawn arrow.
        Icon(
            painter = painterResource(id = R.drawable.arrow),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .padding(vertical = 5.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
