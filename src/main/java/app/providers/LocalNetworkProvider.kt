/*
 * Maps a NetworkStatus to a connectivity Boolean and exposes it to content through a static local
 * that throws when read outside provideNetworkStatus.
 */
package app.providers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import network.NetworkStatus

val networkLocal: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf {
    error("Network provider not found in composition hierarchy")
}


@Composable
fun provideNetworkStatus(
    status: NetworkStatus,
    content: @Composable () -> Unit
) {
    // The when is used as an expression with no else branch, so a new NetworkStatus case won't
    // compile until it is mapped here.
    val isConnected = when (status) {
        NetworkStatus.CONNECTED -> true
        NetworkStatus.DISCONNECTED -> false
    }
    CompositionLocalProvider(
        networkLocal provides isConnected,
        content = content
    )
}
