/*
 * Holds a stored composable lambda that draws a 50 by 4 dp rounded bar in the theme's outline
 * color.
 */
package app.home.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme

object HomeBottomSheetComposables {

    /**
     * Padding comes before size and background, so the 10 dp top gap stays unpainted; the 100 dp
     * radius exceeds half the height, rounding both ends fully.
     */
    val bottomSheetContent: @Composable () -> Unit = {
        Spacer(
            Modifier
                .padding(top = 10.dp)
                .width(50.dp)
                .height(4.dp)
                .background(
                    MaterialTheme.colorScheme.outline,
                    RoundedCornerShape(100.dp),
                )
        )
    }
}
