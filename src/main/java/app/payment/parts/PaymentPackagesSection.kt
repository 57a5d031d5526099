/*
 * Shows the packages as a lazily composed vertical list, one PremiumPackageItem per EventRecord
 * with the shared discount. An item is marked selected when its id equals selectedPackage. A tap
 * sends the item's record and its Boolean flag to onSelect.
 */
package app.payment.parts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import catalog.EventRecord

@Composable
internal fun PremiumPackagesSection(
    modifier: Modifier,
    packages: List<EventRecord>,
    selectedPackage: String,
    discount: Int,
    onSelect: (EventRecord, Boolean) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // An empty packages list shows no rows.
        items(packages) { item ->

            PremiumPackageItem(
                item, discount,
                selected = selectedPackage == item.id,
                onSelect = { onSelect(item, it) }
            )
        }
    }
}
