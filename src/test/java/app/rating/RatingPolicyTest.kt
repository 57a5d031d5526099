/*
 * Drives RatingPolicy over one preference store. A policy answers true on its first call and false
 * on the next. After three dismissals a newly built policy answers true again, and a fourth
 * dismissal makes it answer false.
 */
package app.rating

import app.datastore.Prefs
import app.datastore.createDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RatingPolicyTest {

    private fun policy(prefs: Prefs) =
        RatingPolicy(RateStatusStore(prefs), RatingOnGenerationStore(prefs), RatingOnGenerationSetter(prefs))

    @Test
    fun promptsOncePerPolicyAndNoMoreAfterFourDismissals() = runBlocking {
        val prefs = Prefs.createDataStore(RuntimeEnvironment.getApplication(), "rating_policy")
        val policy = policy(prefs)
        assertTrue(policy(false))
        assertFalse(policy(false))

        val dismiss = DismissRateStatus(prefs, RateStatusStore(prefs))
        // Each policy built by policy() reads the same store that these dismissals write to.
        repeat(3) { dismiss(false) }
        assertTrue(policy(prefs)(false))
        dismiss(false)
        assertFalse(policy(prefs)(false))
    }
}
