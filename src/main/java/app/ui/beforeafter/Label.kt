/*
 * Draws the before/after caption labels. AfterLabel and BeforeLabel pin text to a top corner of
 * the enclosing Box and choose the corner from the order argument. Both pass a modifier chain
 * ending in the shared pill background to Label, which renders the text.
 */
package app.ui.beforeafter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Sits top-end for BeforeAfter and top-start otherwise, the mirror of BeforeLabel. The 8.dp
 * padding comes before the background, so it spaces the pill from the Box edge rather than
 * enlarging the shaded area.
 */
@Composable
fun BoxScope.AfterLabel(
    text: String = "After",
    color: Color = Color.White,
    fontWeight: FontWeight = FontWeight.Bold,
    fontSize: TextUnit = 14.sp,
    labelType: BeforeAfterOrder = BeforeAfterOrder.BeforeAfter
) = Label(
    text = text,
    color = color,
    fontWeight = fontWeight,
    fontSize = fontSize,
    modifier = Modifier.padding(8.dp).align(
        if (labelType == BeforeAfterOrder.BeforeAfter) Alignment.TopEnd else Alignment.TopStart
    ).then(labelModifier)
)

/**
 * Sits top-start for BeforeAfter and top-end otherwise. It must be called inside a Box because
 * align comes from BoxScope.
 */
@Composable
fun BoxScope.BeforeLabel(
    text: String = "Before",
    color: Color = Color.White,
    fontWeight: FontWeight = FontWeight.Bold,
    fontSize: TextUnit = 14.sp,
    labelType: BeforeAfterOrder = BeforeAfterOrder.BeforeAfter
) = Label(
    text = text,
    color = color,
    fontWeight = fontWeight,
    fontSize = fontSize,
    modifier = Modifier.padding(8.dp).align(
        if (labelType == BeforeAfterOrder.BeforeAfter) Alignment.TopStart else Alignment.TopEnd
    ).then(labelModifier)
)

/**
 * Applies the caller's modifier unchanged, so the corner and background come entirely from the
 * caller.
 */
@Composable
fun Label(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    fontWeight: FontWeight = FontWeight.Bold,
    fontSize: TextUnit = 14.sp,
    text: String,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight
    )
}

/**
 * Half-transparent black behind the text. RoundedCornerShape(50) means a 50 percent corner radius,
 * which gives a capsule. The 12.dp and 8.dp padding sits inside the fill.
 */
private val labelModifier: Modifier =
    Modifier.background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(50))
        .padding(horizontal = 12.dp, vertical = 8.dp)
