/*
 * Turns ConnectivityManager's network callback into a Flow of NetworkState. On collection it sends
 * the current state, then CONNECTED whenever an internet-capable network appears and a fresh
 * reading whenever one is lost; repeated values are dropped.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Emits the current network state, then every change. */
fun interface NetworkStatusProvider {
    operator fun invoke(): Flow<NetworkState>
}

/** Follows the connectivity of the device through ConnectivityManager's network callback. */
class ConnectivityNetworkStatusProvider(private val context: Context) : NetworkStatusProvider {

    override fun invoke(): Flow<NetworkState> = callbackFlow {
        val manager = checkNotNull(context.getSystemService(ConnectivityManager::class.java))
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: android.net.Network) {
                trySend(NetworkState.CONNECTED)
            }

            override fun onLost(network: android.net.Network) {
                // Another network may still be active when one is lost, so the state is read again
                // rather than set to DISCONNECTED.
                trySend(manager.currentState())
            }
        }
        trySend(manager.currentState())
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        manager.registerNetworkCallback(request, callback)
        // Keeps the flow open until the collector cancels, then unregisters the callback.
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    /**
     * CONNECTED only when the active network reports internet capability; no active network gives
     * null capabilities, and so DISCONNECTED.
     */
    private fun ConnectivityManager.currentState(): NetworkState {
        val capabilities = getNetworkCapabilities(activeNetwork)
        return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
            NetworkState.CONNECTED
        } else {
            NetworkState.DISCONNECTED
        }
    }
}
