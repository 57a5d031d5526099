/*
 * Inflates the small native ad layout without a parent and looks up its ad view, headline and icon
 * by id.
 */
package databinding

import ai.prinolix.retake.R
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The binding of res/layout/native_ad_small.xml, as data binding makes it: the ad view, its headline
 * and its icon.
 */
class NativeAdSmallBinding private constructor(
    root: View,
    val adView: NativeAdView,
    val headline: TextView,
    val icon: ImageView,
) : ViewDataBinding(null, root, 0) {

    companion object {
        fun inflate(inflater: LayoutInflater): NativeAdSmallBinding {
            // A null parent with attachToRoot false leaves the root unattached, so the caller must
            // add it to a container.
            val root = inflater.inflate(R.layout.native_ad_small, null, false)
            // The !! makes inflate throw if any of the three ids is missing from the layout.
            return NativeAdSmallBinding(
                root,
                root.findViewById<NativeAdView>(R.id.adView)!!,
                root.findViewById<TextView>(R.id.headline)!!,
                root.findViewById<ImageView>(R.id.icon)!!,
            )
        }
    }
}
