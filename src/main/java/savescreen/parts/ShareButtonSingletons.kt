/*
 * Holds one shared RowScope content lambda that draws the share button's icon and label.
 */
package savescreen.parts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ShareButtonSingletons {
    val shareButtonComposable: @Composable (RowScope.() -> Unit) = {
        ShareButtonContent.drawShareButton(this)
    }
}
