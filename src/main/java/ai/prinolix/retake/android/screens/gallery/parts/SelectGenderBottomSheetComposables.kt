/*
 * Holds the sheet's drag-handle composable: a 32 by 4 dp box set 16 dp below the top and filled
 * with the theme's outline color.
 */
package ai.prinolix.retake.android.screens.gallery.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Padding comes before size and background, so the 16 dp gap stays transparent and only the 32 by
 * 4 dp area is painted. The 100 dp radius is more than half the height, so the corners are clamped
 * to fully round ends.
 */
internal object SelectGenderBottomSheetComposables {
    // Small rounded bar drawn at the top of the sheet
    internal val lambda_1: @Composable () -> Unit = {
        Box(
            Modifier
                .padding(top = 16.dp)
                .width(32.dp)
                .height(4.dp)
                .background(MaterialTheme.colorScheme.outline, RoundedCornerShape(100.dp))
        )
    }
}
