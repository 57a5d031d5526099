/*
 * Supplies the DestinationsNavigator to composables; reading it where no provider set a value
 * throws an IllegalStateException.
 */
package ai.prinolix.retake.android.providers

import androidx.compose.runtime.staticCompositionLocalOf
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

val LocalDestinationNavigator = staticCompositionLocalOf<DestinationsNavigator> {
    error("Destination navigator not found in composition hierarchy")
}
