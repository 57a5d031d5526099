/*
 * Shows a vertically spaced, horizontally padded lazy list with one PremiumPackageItem per
 * product. The caller owns the selection: only the id in selectedPackage is highlighted, and item
 * taps go back up through selectPackage.
 */
package ai.prinolix.retake.android.screens.payment.parts

import ai.prinolix.payment.models.Product
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

@Composable
fun PremiumPackagesSection(
    modifier: Modifier,
    packages: ImmutableList<Product>,
    selectedPackage: String,
    yearlyDiscount: Int,
    selectPackage: (Product, Boolean) -> Unit,
) {
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(packages) {
                PremiumPackageItem(
                    product = it,
                    selected = it.id == selectedPackage,
                    yearlyDiscount = yearlyDiscount,
                    onSelect = { selected -> selectPackage.invoke(it, selected) }
                )
            }
        }
}
