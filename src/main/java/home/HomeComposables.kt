/*
 * Holds one reusable lazy-list item lambda that adds a fixed 12 dp vertical gap.
 */
package home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object HomeComposables {

    /**
     * Typed as a LazyItemScope extension, so it can be passed straight to a lazy list as item
     * content.
     */
    val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }

}
