/*
 * Opens the payment screen once, about one second after this composable first appears, and only
 * for users who are not premium.
 */
package ai.prinolix.retake.android.screens.home.parts

import ai.prinolix.retake.android.providers.LocalPremiumProvider
import ai.prinolix.retake.android.screens.destinations.PaymentScreenDestination
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay

@Composable
fun IapOpen(navigator: DestinationsNavigator) {
    // Saved across recreation, so a user who already got the payment screen is not sent there
    // again.
    val opened = rememberSaveable {
        mutableStateOf(false)
    }
    val isPremium = LocalPremiumProvider.current
    // Keyed on Unit, so the effect starts once per entry into composition and uses the isPremium
    // value read then. If the composable leaves during the delay, the coroutine is cancelled and
    // nothing opens.
    LaunchedEffect(Unit) {
        if (!opened.value && !isPremium) {
            delay(1000)
            opened.value = true
            navigator.navigate(PaymentScreenDestination)
        }
    }
}
