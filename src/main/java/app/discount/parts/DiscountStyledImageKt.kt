/*
 * Renders the discount figure as a layered picture: faded, stacked copies of the percentage label
 * sit behind an image, and a solid copy plus AetherFlareAndSparkle are drawn over it. Box draws
 * its children in declaration order, so the order of the four calls in DiscountStyledImage puts
 * each layer above the one before. Every label is the discount integer followed by a suffix string
 * resource, in the same font, size and base color.
 */
package app.discount.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R

@Composable
fun DiscountStyledImage(
    modifier: Modifier = Modifier,
    discount: Int
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // Bottom padding of 100dp raises the faded stack off the bottom edge, where the solid
        // label sits.
        DiscountText(
            modifier = Modifier
                .padding(bottom = 100.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            discount = discount
        )
        // fillMaxSize(0.8f) makes the image 80% of the box in each dimension, anchored at bottom
        // center, and Crop fills that area without letterboxing.
        Image(
            painter = painterResource(R.drawable.discount_image),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxSize(0.8f),
            contentScale = ContentScale.Crop
        )
        // Drawn after the image, so this opaque label covers it; for discount 25 the text is "25"
        // followed by the suffix resource.
        Text(
            modifier = Modifier
                .padding(top = 10.dp)
                .align(Alignment.BottomCenter),
            text = discount.toString() + stringResource(R.string.discount_suffix),
            style = TextStyle(
                color = Color(0xFF321300),
                fontSize = 90.sp,
                fontWeight = FontWeight(700),
                fontFamily = FontFamily(Font(R.font.discount_font)),
                lineHeight = 90.sp
            )
        )
        // As the last child it is drawn above every other layer, in the same base color as the
        // labels.
        AetherFlareAndSparkle(Modifier.align(Alignment.BottomCenter), Color(0xFF321300))
    }

}

@Composable
private fun DiscountText(
    modifier: Modifier,
    discount: Int
) {
    // Each copy takes a 90sp line height plus 10dp top padding and stacks downward. The index
    // reads alphaColors directly, so the loop count must not exceed its size: indices 0 to 2 give
    // alpha 0.1, 0.3 and 0.5 from top to bottom.
    Column(
        modifier = modifier
    ) {
        // Stacked copies of the discount label, each with the next opacity from alphaColors
        repeat(3) { index ->
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        top = 10.dp
                    ), text = discount.toString() + stringResource(R.string.discount_suffix),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = alphaColors[index],
                    fontSize = 90.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = FontFamily(Font(R.font.discount_font)),
                    lineHeight = 90.sp
                )
            )
        }
    }

}

/**
 * Uses the solid label's base color at rising alpha, so the lowest copy is the most opaque.
 */
private val alphaColors = listOf(
    Color(0xFF321300).copy(alpha = 0.1f),
    Color(0xFF321300).copy(alpha = 0.3f),
    Color(0xFF321300).copy(alpha = 0.5f),
)
