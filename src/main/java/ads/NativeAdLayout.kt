/*
 * Base for native ad layouts shown in Compose: render embeds a data-binding view through
 * AndroidView. Each subclass decides how its binding is inflated and how an ad is bound to it. The
 * binding made in the factory is kept in remembered state, so the update block can bind the given
 * ad to it.
 */
package ads

import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.viewinterop.AndroidView
import androidx.databinding.ViewDataBinding
import com.google.android.gms.ads.nativead.NativeAd

sealed class NativeAdLayout {

    @Composable
    fun render(instance: NativeAd) {
        // Keeps the binding created by the factory so the update block can bind the ad to it
        var state by remember { mutableStateOf<ViewDataBinding?>(null) }

        // The factory runs once to create the view, while update can run again on recomposition
        // and binds only once a binding exists.
        AndroidView(
            factory = { ctx ->
                val binding = inflate(
                    ctx.layoutInflater()
                )
                state = binding
                binding.root
            },
            update = {
                val binding = state
                if (binding != null) {
                    bind(binding, instance)
                }
            }
        )
    }

    protected abstract fun inflate(inflater: LayoutInflater): ViewDataBinding

    /**
     * Receives the binding returned by this layout's own inflate.
     */
    protected abstract fun bind(binding: ViewDataBinding, nativeAd: NativeAd)
}
