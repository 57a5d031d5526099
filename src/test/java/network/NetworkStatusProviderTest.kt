/*
 * Checks under Robolectric that ConnectivityNetworkStatusProvider reports CONNECTED while the
 * active network has the internet capability and DISCONNECTED once it lacks it. The shadow
 * ConnectivityManager's capabilities are replaced between two reads, and each read takes only the
 * first value of the provider's flow.
 */
package network

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkStatusProviderTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Holds exactly the given capabilities; called with none, it gives the empty set that the
     * disconnected case uses.
     */
    private fun capabilities(vararg capability: Int) = ShadowNetworkCapabilities.newInstance().also { caps ->
        capability.forEach { shadowOf(caps).addCapability(it) }
    }

    @Test
    fun stateFollowsTheInternetCapability() = runBlocking {
        // One provider serves both reads, so the second result shows that each call reads the
        // capabilities current at that time.
        val provider = ConnectivityNetworkStatusProvider(context)

        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities(NetworkCapabilities.NET_CAPABILITY_INTERNET))
        assertEquals(NetworkState.CONNECTED, provider().first())

        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities())
        assertEquals(NetworkState.DISCONNECTED, provider().first())
    }
}
