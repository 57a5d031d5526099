/*
 * Renders a selectable payment card for one product: PremiumPackageItem draws a rounded, bordered
 * container with the product name and hands the price line to PriceDiscountTags. The border colour
 * follows the selected flag, and a tap only reports that flag through onSelect, so the caller owns
 * the selection state. PriceDiscountTags picks the billing-period suffix from the plan type
 * derived from the product id.
 */
package ai.prinolix.retake.android.screens.payment.parts

import ai.prinolix.payment.models.Product
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.screens.payment.models.PurchasePackage
import ai.prinolix.retake.android.screens.payment.models.compareDiscount
import ai.prinolix.retake.android.screens.payment.models.name
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun PremiumPackageItem(
    product: Product,
    yearlyDiscount: Int,
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    onSelect: (Boolean) -> Unit
) {
    // Selected packages get a primary-coloured border
    val borderColor = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        // Using the background colour here hides the 1dp border while keeping the card the same
        // size in both states.
        MaterialTheme.colorScheme.surfaceContainerLow
    }

    // The click passes the current selected value, not its opposite, so tapping a selected card
    // calls onSelect(true). The border uses the same 24dp shape as the clip, so the outline
    // follows the clipped corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable { onSelect(selected) }
            .border(1.dp, color = borderColor, RoundedCornerShape(24.dp))
            .clip(RoundedCornerShape(24.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The product must have at least one pricing phase, because last() on an empty price list
        // throws NoSuchElementException.
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            // Package name
            Text(
                text = product.name,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge
            )

            // Price of the package's last pricing phase
            PriceDiscountTags(
                originalPrice = product.price.last().displayPrice,
                discountedPrice = product.compareDiscount(yearlyDiscount),
                planType = PurchasePackage.from(product.id)
            )
        }
    }
}

@Composable
fun PriceDiscountTags(
    originalPrice: String,
    discountedPrice: String,
    planType: PurchasePackage,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Only YEARLY gets the yearly suffix and every other plan type falls back to weekly, so
        // originalPrice "4.99" on a non-yearly plan shows "4.99 / week".
        Text(
            text = if (planType == PurchasePackage.YEARLY) "$originalPrice / year" else "$originalPrice / week",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
