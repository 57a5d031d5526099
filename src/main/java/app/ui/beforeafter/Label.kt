package app.ui.beforeafter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.padding.c_2
import n6.b_2
import t5.h_2
import t6.p1_2
import t7.a0_2

@Composable
fun c_2.AfterLabel(
    text: String = "After",
    color: p1_2 = p1_2.b.g(),
    fontWeight: a0_2 = a0_2.b.a(),
    fontSize: TextUnit = 14.sp,
    labelType: GenerateStates = GenerateStates.BeforeAfter
) = Label(
    text = text,
    color = color,
    fontWeight = fontWeight,
    fontSize = fontSize,
    modifier = c(
        Modifier.padding(8.dp),
        if (labelType == GenerateStates.BeforeAfter) b_2.a.m() else b_2.a.n()
    ).then(labelModifier)
)

@Composable
fun c_2.BeforeLabel(
    text: String = "Before",
    color: p1_2 = p1_2.b.g(),
    fontWeight: a0_2 = a0_2.b.a(),
    fontSize: TextUnit = 14.sp,
    labelType: GenerateStates = GenerateStates.BeforeAfter
) = Label(
    text = text,
    color = color,
    fontWeight = fontWeight,
    fontSize = fontSize,
    modifier = c(
        Modifier.padding(8.dp),
        if (labelType == GenerateStates.BeforeAfter) b_2.a.n() else b_2.a.m()
    ).then(labelModifier)
)

/**
 * Text is the only parameter without a default, so every caller must pass it.
 */
@Composable
fun Label(
    modifier: Modifier = Modifier,
    color: p1_2 = p1_2.b.g(),
    fontWeight: a0_2 = a0_2.b.a(),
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
 * Built once and shared by both labels. The background comes before the padding, so the 12 dp by 8
 * dp padding falls inside the half-transparent fill. The outer 8 dp padding stays outside it.
 */
private val labelModifier: Modifier =
    Modifier.background(p1_2.b.a().copy(alpha = 0.5f), h_2.a(50))
        .padding(horizontal = 12.dp, vertical = 8.dp)
