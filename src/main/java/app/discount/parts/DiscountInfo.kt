/*
 * Renders a centered yearly price line with the currency part in the theme's primary color. Beside
 * it sits a smaller parenthesized label built from the discount, crossed out by a line drawn over
 * its text. The product's pricing schemes supply the currency code and the displayed price, and a
 * purchase helper formats the discount label.
 */
package app.discount.parts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.purchase.formatPriceLabel
import catalog.EventRecord
import kotlin.collections.first
import kotlin.collections.last

@Composable
fun DiscountInfo(modifier: Modifier, product: EventRecord, discount: Int) {
    Box(modifier.fillMaxWidth()) {
        Column(Modifier.align(Alignment.Center)) {
            val price = buildAnnotatedString {
                append("Just")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                    // The currency code comes from the first pricing scheme and the amount from
                    // the last, so pricingSchemes must be non-empty or first() throws. With one
                    // scheme, both values come from the same entry. For the code USD and the price
                    // 9.99, the whole line reads "Just USD 9.99/ Year".
                    append(" ${product.pricingSchemes.first().currencyCode} ${product.pricingSchemes.last().displayPrice}")
                }
                append("/ Year")
            }
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = price,
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = "(${product.formatPriceLabel(discount.toDouble())})",
                    modifier = Modifier
                        .padding(start = 8.dp, top = 8.dp)
                        .drawWithContent {
                            // The text is drawn first so the line lands on top of it rather than
                            // underneath.
                            drawContent()
                            // horizontal line across the middle of the label
                            val y = size.height / 2
                            // The line runs at half the label's height, inset 16 px from each
                            // side, in a fixed color that does not follow the theme.
                            drawLine(
                                color = Color(0xFF121212),
                                start = Offset(16f, y),
                                end = Offset(size.width - 16f, y),
                                strokeWidth = 3f,
                                cap = StrokeCap.Round
                            )
                        },
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
