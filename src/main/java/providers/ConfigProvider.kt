package providers

import ads.AdsEligibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Which ads the app may show, as the activity's state last read it.
 */
val LocalAdsConfig = staticCompositionLocalOf { AdsEligibility() }

@Composable
fun ConfigProvider(config: AdsEligibility, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAdsConfig provides config, content = content)
}
