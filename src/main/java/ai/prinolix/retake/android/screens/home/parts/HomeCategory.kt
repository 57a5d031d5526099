/*
 * Renders one category collection as a padded column. A header row holds the collection's title
 * and a SeeAll control, and a HomeStyleRow of its styles sits below it. Both click callbacks
 * default to no-ops, so callers may omit either one.
 */
package ai.prinolix.retake.android.screens.home.parts

import ai.prinolix.headshot.entities.Category
import ai.prinolix.headshot.entities.Style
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
import kotlinx.collections.immutable.toImmutableList

@Composable
fun HomeCategory(
   collection: Category.Collection,
   onSeeAllClick: () -> Unit = {},
   onStyleClick: (Style) -> Unit = {},
) {
   Column(
      modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
   ) {
      // SpaceBetween across the full width pushes the title and SeeAll to opposite edges.
      Row(
         modifier = Modifier.fillMaxWidth(),
         horizontalArrangement = Arrangement.SpaceBetween,
         verticalAlignment = Alignment.CenterVertically
      ) {
         Text(
            text = collection.title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
         )
         SeeAll { onSeeAllClick() }
      }
      // The styles are passed as an immutable list, which Compose can treat as stable when
      // deciding whether to skip recomposing the row.
      HomeStyleRow(collection.styles.toImmutableList(), onStyleClick)
   }
}
