/*
 * Lays out one centered row of three text labels: terms and conditions, cancel anytime and privacy
 * policy, with faint vertical bars between them. The outer two labels are underlined and get a
 * link modifier built from a string resource id, while the middle label is plain.
 */
package ai.prinolix.retake.android.screens.payment.parts

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.modifiers.link
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

@Composable
fun PremiumScreenFooter(
    modifier: Modifier
) {
    val context = LocalContext.current
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.terms_conditions),
            style = MaterialTheme.typography.labelMedium.copy(
                textDecoration = TextDecoration.Underline
            ),
            modifier = Modifier.link(R.string.terms_condition_link),
        )

        // The separator is a literal rather than a string resource and uses the smaller label
        // style with outlineVariant, so it looks fainter than the labels.
        Text(
            text = "|",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.outlineVariant,
        )

        Text(
            text = stringResource(R.string.cancel_anytime),
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.clickable {
            }
        )

        Text(
            text = "|",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.outlineVariant,
        )

        Text(
            text = stringResource(R.string.privacy_policy),
            style = MaterialTheme.typography.labelMedium.copy(
                textDecoration = TextDecoration.Underline
            ),
            modifier = Modifier.link(R.string.privacy_policy_link)
        )
    }
}
