/*
 * Exercises the generation-count preferences on one store. A fresh store has no last generation
 * date. Two increments on the Filter key give a count of two while the Headshot key stays at zero,
 * an increment records a date, and a reset brings the Filter count back to zero.
 */
package app.generation

import app.datastore.Prefs
import app.datastore.createDataStore
import generate.models.GenerateType
import generate.models.getGenerateCountKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GenerationCountTest {

    @Test
    fun eachTypeCountsApartAndResetsToZero() = runBlocking {
        // Every Prefs helper below wraps this same store, so each read sees the writes of the
        // others.
        val prefs = Prefs.createDataStore(RuntimeEnvironment.getApplication(), "generation_count")
        val filterKey = GenerateType.Filter.getGenerateCountKey()
        assertNull(PrefsLastGenDate(prefs)())

        PrefsGenerationIncrement(prefs)(filterKey)
        PrefsGenerationIncrement(prefs)(filterKey)

        assertEquals(2, PrefsGenerationsCount(prefs)(filterKey))
        assertEquals(0, PrefsGenerationsCount(prefs)(GenerateType.Headshot.getGenerateCountKey()))
        assert(PrefsLastGenDate(prefs)() != null)
        PrefsResetLimit(prefs)(filterKey)
        assertEquals(0, PrefsGenerationsCount(prefs)(filterKey))
    }
}
