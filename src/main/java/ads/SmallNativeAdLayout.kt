/*
 * Fills the small native ad layout. It inflates NativeAdSmallBinding, puts the headline and icon
 * into it, registers both with the NativeAdView and then attaches the ad. As a single object, its
 * name, hash and equality are fixed.
 */
package ads

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import androidx.databinding.ViewDataBinding
import databinding.NativeAdSmallBinding

object SmallNativeAdLayout : NativeAdLayout() {
    private fun bindViews(binding: NativeAdSmallBinding, nativeAd: NativeAd) {
        val adView: NativeAdView = binding.adView

        val headline: TextView = binding.headline
        headline.setText(nativeAd.getHeadline())
        adView.setHeadlineView(headline)

        val icon: ImageView = binding.icon
        val mediaContent = nativeAd.getIcon()
        // A missing icon keeps its space but hides it, using INVISIBLE rather than GONE.
        val visibility: Int = if (mediaContent == null) View.INVISIBLE else View.VISIBLE
        icon.setVisibility(visibility)
        // The icon is visible only when mediaContent is non-null, so the !! below holds.
        if (icon.getVisibility() != View.INVISIBLE) {
            icon.setImageDrawable(mediaContent!!.getDrawable())
        }
        adView.setIconView(icon)

        // The ad is attached after the headline and icon views are registered on the view.
        adView.setNativeAd(nativeAd)
    }

    override fun inflate(inflater: LayoutInflater): NativeAdSmallBinding {
        return NativeAdSmallBinding.inflate(inflater)
    }

    public override fun bind(binding: ViewDataBinding, nativeAd: NativeAd) {
        // The cast holds because inflate always returns a NativeAdSmallBinding.
        bindViews(binding as NativeAdSmallBinding, nativeAd)
    }

    public override fun toString(): String {
        return "GoogleNativeSmall"
    }

    /**
     * A constant hash, consistent with equals treating every SmallNativeAdLayout as equal.
     */
    public override fun hashCode(): Int {
        return 310010894
    }

    /**
     * True for any SmallNativeAdLayout, which as an object has a single instance.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SmallNativeAdLayout) {
            return false
        }
        return true
    }
}
