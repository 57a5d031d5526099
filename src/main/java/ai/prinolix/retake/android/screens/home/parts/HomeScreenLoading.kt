/*
 * Draws a pulsing placeholder skeleton for the home screen while it loads: a full-width banner
 * block, then header rows alternating with rows of tall cards. HomeScreenLoading owns the single
 * infinite transition and passes its current alpha to StyleRow, StyleBox and SeeAllRow, so every
 * block fades in step. The helpers keep no state of their own. They only draw fixed-size boxes in
 * the theme's surfaceContainerHighest color at that alpha.
 */
package ai.prinolix.retake.android.screens.home.parts

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun HomeScreenLoading() {
    val configuration = LocalConfiguration.current
    // screenWidthDp is an Int count of dp, and the banner height below is derived from it.
    val screenWidth = configuration.screenWidthDp

    val transition = rememberInfiniteTransition(label = "")
    // Alpha eases from 0.2 to 0.6 over 800 ms and, because of Reverse, back again, so one full
    // pulse takes 1600 ms. Reading it through the delegate makes readers recompose on each frame.
    val alpha by transition.animateFloat(
        initialValue = 0.2f,
        targetValue = 0.6f,
        animationSpec = infiniteRepeatable(
            animation = tween(800),
            repeatMode = RepeatMode.Reverse
        ), label = ""
    )

    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height((screenWidth / 1.64).dp)
                .alpha(alpha)
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
        )
        // Even indices 0 and 2 give header rows and odd ones give card rows, so the order is
        // header, cards, header, cards. Each header has 20 dp above it and each card row 16 dp.
        repeat(4) {
            if (it % 2 == 0) {
                Spacer(modifier = Modifier.height(20.dp))
                SeeAllRow(alpha = alpha)
            } else {
                Spacer(modifier = Modifier.height(16.dp))
                StyleRow(alpha = alpha)
            }
        }
    }
}

@Composable
fun StyleRow(alpha: Float) {

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // SpaceBetween pins the first and last boxes to the row's padded edges and puts the
        // leftover space between them. Widths sum to 370 dp.
        StyleBox(alpha = alpha, width = 150, borderCornerSize = 10)
        StyleBox(alpha = alpha, width = 150, borderCornerSize = 10)
        StyleBox(alpha = alpha, width = 70, borderCornerSize = 10)
    }
}

@Composable
fun StyleBox(alpha: Float, width: Int, borderCornerSize: Int) {
    // Alpha comes before background, so the fill fades with the pulse. The shape is the theme's
    // medium shape with all four corners set to borderCornerSize dp.
    Box(
        modifier = Modifier
            .width(width.dp)
            .height(180.dp)
            .alpha(alpha)
            .background(
                MaterialTheme.colorScheme.surfaceContainerHighest,
                MaterialTheme.shapes.medium.copy(
                    CornerSize(borderCornerSize.dp),
                    CornerSize(borderCornerSize.dp),
                    CornerSize(borderCornerSize.dp),
                    CornerSize(borderCornerSize.dp)
                )
            ),
    )
}

@Composable
fun SeeAllRow(alpha: Float) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .height(25.dp)
                .width(80.dp)
                .alpha(alpha)
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .border(
                    1.dp,
                    MaterialTheme.colorScheme.surfaceContainerHighest,
                    MaterialTheme.shapes.medium.copy(
                        CornerSize(10.dp),
                        CornerSize(10.dp),
                        CornerSize(10.dp),
                        CornerSize(10.dp)
                    )
                )
        )
        // Together with the 80 dp and 50 dp boxes this fixed gap takes 340 dp, plus 32 dp of
        // horizontal padding.
        Spacer(modifier = Modifier.width(210.dp))
        // A 180 dp corner on a 25 dp tall box is clamped to half the height, which draws a pill.
        Box(
            modifier = Modifier
                .height(25.dp)
                .width(50.dp)
                .alpha(alpha)
                .background(
                    MaterialTheme.colorScheme.surfaceContainerHighest,
                    MaterialTheme.shapes.medium.copy(
                        CornerSize(180.dp),
                        CornerSize(180.dp),
                        CornerSize(180.dp),
                        CornerSize(180.dp)
                    )
                )
        ) {}
    }
}
