/*
 * Renders one home-screen category: a full-width header row with the category title at the start
 * and a see-all control at the end, followed by a row of the category's style items. A null
 * dataset becomes an empty list, so the item row is still composed, just with no entries.
 */
package app.home.parts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import home.models.HomeFeature
import home.models.HomeStyle

@Composable
fun HomeCategory(
    homeFeatures: HomeFeature,
    onSeeAll: () -> Unit = {},
    onItemClick: (HomeStyle) -> Unit,
) {

    // toImmutableList hands the row an immutable list, and persistentListOf() supplies an empty
    // one when dataset is null, so HomeStyleRow never receives null.
    val items = homeFeatures.dataset?.toImmutableList() ?: persistentListOf()

    Column(
        modifier = Modifier.padding(start = 16.dp, top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween on a full-width row puts the title at the start edge and SeeAll at the end
        // edge, whatever the title's length.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = homeFeatures.title,
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium
            )
            // The lambda forwards to onSeeAll, which defaults to a no-op, so callers may leave it
            // out.
            SeeAll { onSeeAll() }
        }
        HomeStyleRow(items, onItemClick)
    }
}
