/*
 * Shares one LazyItemScope lambda rendering DemoPhotosText, so lazy lists reuse the same instance.
 */
package app.gallery.parts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PhoneGallerySingletons {
    val content: @Composable LazyItemScope.() -> Unit = {
        DemoPhotosText()
    }
}
