/*
 * Checks that the integrity provider returns the stored token for a new request unless
 * forceRefresh is set. The first call fills the store, and the second call, with a different
 * request string, still returns that token. The forced call yields a different one.
 */
package app.integrity

import ai.prinolix.integrity.IntegrityProvider
import ai.prinolix.integrity.instance
import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.instance
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import outcome.valueOrNull

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntegrityTokenRepositoryTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun tokenIsKeptUntilAFreshOneIsAskedFor() = runBlocking {
        // All three calls go through this one provider and its single preference store.
        val provider = IntegrityProvider.instance(context, 42L, Preferences.instance(context, "integrity-test"))

        val first = provider.getToken("first", forceRefresh = false).valueOrNull()
        val kept = provider.getToken("second", forceRefresh = false).valueOrNull()
        // Uses the same request string as the kept call, so forceRefresh is the only difference
        // between the two.
        val fresh = provider.getToken("second", forceRefresh = true).valueOrNull()

        assertEquals(first, kept)
        assertNotEquals(first, fresh)
    }
}
