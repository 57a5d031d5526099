/*
 * Keeps the ad bottom sheet's drag handle as a composable lambda in an object field, so it is
 * built once and shared by every use.
 */
package ai.prinolix.retake.android.screens.generate.parts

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
 * The handle is a 32 by 4 dp bar. Its 100 dp corner radius exceeds half of the 4 dp height, so the
 * corners clamp to 2 dp and the bar draws as a pill.
 */
internal object `ComposableSingletons$AdPreBottomSheetKt` {
    // Drag handle of the bottom sheet
    internal val `lambda-1`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .width(32.dp)
                .height(4.dp)
                .background(
                    color = MaterialTheme.colorScheme.outline,
                    shape = RoundedCornerShape(100.dp)
                )
        )
    }
}
