package ads

import android.content.Context
import com.google.android.gms.ads.MobileAds

/**
 * Starts the ad SDK.
 */
object AdsSetup {
    fun setup(context: Context) {
        MobileAds.initialize(context)
    }
}
