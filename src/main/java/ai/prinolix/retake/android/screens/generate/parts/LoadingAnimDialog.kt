package ai.prinolix.retake.android.screens.generate.parts

import android.view.ViewParent
import androidx.compose.ui.window.DialogWindowProvider
import kotlinx.coroutines.CoroutineScope

// Dims the background behind the dialog that hosts the given view
internal fun dimDialogWindow(dialogView: ViewParent?): suspend CoroutineScope.() -> Unit = {
    val window = (dialogView as DialogWindowProvider).window
    window.setDimAmount(0.8f)
}
