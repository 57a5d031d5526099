/*
 * Shows a native ad in a centered box, falling back to caller content in previews or when no
 * activity or ad is available; a Context helper for getting a LayoutInflater sits alongside.
 */
package ads

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import app.android.utils.findActivity
import com.google.android.gms.ads.nativead.NativeAd

@Composable
fun GoogleNativeAd(
    modifier: Modifier = Modifier,
    ad: NativeAd? = null,
    fallback: @Composable () -> Unit = {}
) {
    val context = LocalContext.current
    val activity = context.findActivity()
    val inPreview = LocalInspectionMode.current

    // Render only the fallback when in preview mode.
    if (inPreview) {
        fallback()
        return
    }
    // The outer Box takes a bare Modifier, so the caller's modifier shapes only the ad's box and
    // never the fallback.
    Box(Modifier, Alignment.Center) {
        // Without an activity or a native ad, the fallback takes the ad's place.
        if (activity != null && ad != null) {
            Box(
                modifier,
                Alignment.Center
            ) {
                SmallNativeAdLayout.render(ad)
            }
        } else {
            fallback()
        }
    }
}

fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)
