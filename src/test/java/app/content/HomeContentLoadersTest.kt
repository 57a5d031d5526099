/*
 * Checks the home-screen content loaders: KeyedContentLoader, HomeCarouselLoader and
 * BottomNavigationLoader. With a newly created remote-config store, each returns its bundled
 * content. With a hand-written ImmutablePrefs that answers every key, the remote JSON takes the
 * place of that content.
 */
package app.content

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.datastore.ImmutablePrefs
import app.datastore.Prefs
import app.remoteconfig.createStore
import config.initConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import outcome.Outcome
import outcome.Success

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeContentLoadersTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun withNothingInRemoteConfigTheBundledContentIsRead() = runBlocking {
        initConfig()
        val remote = Prefs.createStore()

        val categories = KeyedContentLoader(remote, context, json)()
        // Bundled categories have feature ids 1, 2, 3 and 5, and the first one carries a dataset
        // of three items.
        assertEquals(listOf(1, 2, 3, 5), categories.map { it.featureID })
        assertEquals(3, categories.first().dataset?.size)
        assertEquals(listOf(1, 2, 3), HomeCarouselLoader(remote, context, json)().map { it.id })
        // With no remote value, bottom navigation falls back to
        // DefaultHomeFeatures.defaultFeatures().
        assertEquals(DefaultHomeFeatures.defaultFeatures(), BottomNavigationLoader(remote)())
    }

    @Test
    fun aRemoteValueWinsOverTheBundledOne() = runBlocking {
        // Both get and getValueSuspend return the same value: one feature for homescreen_features,
        // and a single item with id 5 for any other key.
        val remote = object : ImmutablePrefs {
            override fun get(key: String): Flow<Outcome<String, Throwable>> = flowOf(Success(value(key)))
            override suspend fun getValueSuspend(key: String): Outcome<String, Throwable> = Success(value(key))
            fun value(key: String) = when (key) {
                "homescreen_features" -> """[{"featureID":2,"title":"Remote"}]"""
                else -> """[{"id":5,"status":1}]"""
            }
        }

        // The remote list has one entry, so single() succeeds only if no bundled categories were
        // added alongside it.
        assertEquals("Remote", KeyedContentLoader(remote, context, json)().single().title)
        assertEquals(listOf(5), BottomNavigationLoader(remote)().map { it.id })
    }
}
