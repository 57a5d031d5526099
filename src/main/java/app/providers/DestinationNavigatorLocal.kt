package app.providers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import navigation.DestinationHost

/**
 * No default value, so reading this outside a provider throws during composition.
 */
val navigatorLocal: ProvidableCompositionLocal<DestinationHost> = staticCompositionLocalOf {
    error("Destination navigator not found in composition hierarchy")
}
