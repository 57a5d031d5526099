/*
 * Static composition local for the navigator; its default throws, so reading it without an
 * ancestor provider fails at runtime.
 */
package app.providers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

val DestinationNavigatorLocal: ProvidableCompositionLocal<DestinationsNavigator> = staticCompositionLocalOf {
    error("Destination navigator not found in composition hierarchy")
}
