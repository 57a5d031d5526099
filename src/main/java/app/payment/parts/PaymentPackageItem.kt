package app.payment.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.purchase.Period
import app.purchase.formatPriceLabel
import app.purchase.getPlanTitle
import app.ui.modifiers.noRippleClickable
import catalog.EventRecord

/**
 * A composable for a single premium package item.
 * Each item is a clickable card that shows the package details
 * and provides visual feedback when selected.
 */
@Composable
fun PremiumPackageItem(
    product: EventRecord,
    priceAdjustment: Int,
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    onSelect: (Boolean) -> Unit
) {

    // Apply no-ripple effect and click handler
    val enhancedModifier = modifier
        .fillMaxWidth()
        .noRippleClickable { onSelect(selected) }

    // Color based on selection state; unselected matches the background
    val borderColor = when {
        // Unselected cards draw the border in the background colour, so only the selected card
        // shows an outline.
        selected -> MaterialTheme.colors.primary
        else -> MaterialTheme.colors.surface
    }

    // Rounded shape for the item
    val shape = RoundedCornerShape(24.dp)

    // Container Box for the item
    Box(
        modifier = enhancedModifier
            .border(1.dp, borderColor, shape)
            .clip(shape)
            .background(MaterialTheme.colors.surface)
            .padding(vertical = 16.dp)
    ) {
        // Content column
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            // Package title
            Text(
                text = product.getPlanTitle(),
                style = MaterialTheme.typography.h6,
                color = MaterialTheme.colors.onSurface
            )

            // Display price of the first pricing scheme
            val financialOffer = product.pricingSchemes.first()
            // Requires at least one pricing scheme, because first() throws on an empty list. This
            // display string is what the card shows as the price.
            val adjValue = financialOffer.displayPrice
            // Passed unchanged to formatPriceLabel. Its result goes in as discountedPrice, which
            // PriceDiscountTags never displays.
            val adjPrice = priceAdjustment

            // Price tags component
            PriceDiscountTags(
                originalPrice = adjValue,
                discountedPrice = product.formatPriceLabel(adjPrice.toDouble()),
                planType = Period.fromId(product.id)
            )
        }
    }
}

/**
 * Component that displays the original price followed by the billing period
 * of the plan.
 *
 * @param originalPrice The original price of the package.
 * @param discountedPrice The discounted price of the package; not displayed.
 * @param planType The type of plan the package represents.
 * @param modifier Optional modifier; not applied.
 */
@Composable
fun PriceDiscountTags(
    originalPrice: String,
    discountedPrice: String,
    planType: Period,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Only YEARLY is labelled per year. Every other Period value gets the per-week suffix.
        // Both suffixes are fixed English text, not string resources.
        val priceText = when {
            planType == Period.YEARLY -> {
                "$originalPrice / year"
            }

            else -> {
                "$originalPrice / week"
            }
        }
        // Original price text
        Text(
            text = priceText,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body1
        )
    }
}
