/*
 * Provides two loading dialog bodies. One delegates straight to BasicLoadingDialog. The other
 * shows a 40 dp indeterminate spinner and raises the hosting dialog window's dim to 0.8.
 */
package app.generate.parts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.foundation.layout.Box

object LoadingAnimDialogComposables {

    val contentLambda1: @Composable () -> Unit = {
        BasicLoadingDialog()
    }


    /**
     * This must run inside a Compose dialog, because the cast of the view's parent to
     * DialogWindowProvider fails anywhere else. The dim is set once, on first composition.
     */
    val contentLambda2: @Composable () -> Unit = {
        val parent = LocalView.current.parent
        LaunchedEffect(Unit) {
            // Darken the area behind the dialog
            (parent as DialogWindowProvider).window.setDimAmount(0.8f)
        }
        Box(modifier = Modifier.fillMaxWidth()) {
            // The spinner is centered horizontally in a box as wide as the dialog, with 30 dp of
            // space above it.
            IndeterminateCircularIndicator(
                modifier = Modifier
                    .padding(top = 30.dp)
                    .align(Alignment.Center)
                    .size(40.dp)
            )
        }
    }
}
