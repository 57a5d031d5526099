/*
 * Holds a composable lambda that draws a small bar, 32 by 4 dp and 16 dp below the top, filled
 * with the theme's onSurface color. The 100 dp corner radius is larger than the 4 dp height, so
 * both ends come out fully round.
 */
package app.generate.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Exposed as a val on an object, so every read returns the same lambda instance to the slot that
 * takes it.
 */
object AdPreBottomSheetComposables {

    // Drag handle at the top of the sheet
    val dragHandle: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .width(32.dp)
                .height(4.dp)
                .background(MaterialTheme.colors.onSurface, RoundedCornerShape(100.dp))
        )
    }
}
