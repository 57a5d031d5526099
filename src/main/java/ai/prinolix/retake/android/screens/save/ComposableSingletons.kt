package ai.prinolix.retake.android.screens.save

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.topbar.components.BackButton
import ai.prinolix.retake.android.components.topbar.components.ScreenName
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

// Top bar content of the save screen: back button followed by the screen title
private val content: @Composable RowScope.() -> Unit = {
    BackButton()
    ScreenName(name = stringResource(id = R.string.share))
}

/**
 * The key identifies this group to the Compose runtime, so changing it drops state held inside. It
 * is untracked because content is never replaced.
 */
internal val lambda1 = composableLambdaInstance(
    key = -1783518944,
    tracked = false,
    block = content,
)
