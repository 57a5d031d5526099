/*
 * Sends a non-premium user to the payment screen once when this runs, then logs an IAP trigger
 * tagged as app open.
 */
package app.home.parts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import app.analytics.LocalNavigationAnalytics
import app.destinations.PaymentScreenDestination
import app.analytics5.AnalyticsEvent
import app.providers.PremiumLocal
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun IapOpen(
    navigator: DestinationsNavigator,
) {
    // Saved state survives recreation, so the paywall is not opened again after a configuration
    // change.
    val isShowed = rememberSaveable { mutableStateOf(false) }
    val analytics = LocalNavigationAnalytics.current
    val premium = PremiumLocal.current
    LaunchedEffect(Unit) {
        // Premium users are skipped, and the flag is set before navigating.
        if (!isShowed.value && !premium) {
            isShowed.value = true
            navigator.navigate(
                direction = PaymentScreenDestination,
            )
            analytics.log(AnalyticsEvent.IapTrigger("app_open"))
        }
    }
}
