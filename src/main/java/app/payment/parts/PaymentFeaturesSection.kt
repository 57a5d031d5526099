package app.payment.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

// Features available with premium.
// Each feature is represented by its string resource ID.
private val FEATURE_IDS = listOf(
    R.string.premium_feature_first,
    R.string.premium_feature_second,
    R.string.premium_feature_third,
    R.string.premium_feature_fourth
)

/**
 * Lists the premium features, one row with an icon and a single line of text per feature.
 */
@Composable
fun PremiumFeatureContent(modifier: Modifier) {
    // Caller's modifier comes first, so the 32dp bottom padding is added on top of any padding it
    // already has. Rows are 10dp apart, with no gap before the first or after the last. Each label
    // is capped at one line, so longer translations are cut off rather than wrapped.
    LazyColumn(
        modifier = modifier.padding(
            start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 32.dp
        ),
        verticalArrangement = Arrangement.Absolute.spacedBy(10.dp),
        content = {
            itemsIndexed(FEATURE_IDS) { _, feature ->
                // Horizontal row that contains icon and text
                Row(
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Feature icon
                    Image(
                        painter = painterResource(id = R.drawable.ic_premium_feature),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(24.dp)
                            .padding(1.dp)
                    )

                    // Feature text
                    Text(
                        text = stringResource(id = feature),
                        color = MaterialTheme.colors.onSurface,
                        maxLines = 1,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    )
}


/**
 * Main Composable for the premium features section.
 * Displays the list of premium features using a LazyColumn.
 */
@Composable
fun PremiumFeaturesSection(
    modifier: Modifier = Modifier
) {
    // Column with full width to host the features list
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This overrides the Column's Start alignment for this child only, so the list is centered
        // as a block while its rows stay start-aligned inside it.
        PremiumFeatureContent(Modifier.align(Alignment.CenterHorizontally))
    }
}
