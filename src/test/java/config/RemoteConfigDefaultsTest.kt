/*
 * Checks that the defaults set by initConfig at start are the values the app's readers return. The
 * default feature order, the generation limits and the force update version are each read through
 * the same classes the app uses.
 */
package config

import ai.prinolix.firebase.config.remote
import ai.prinolix.persistence.Preferences
import ai.prinolix.retake.android.models.GenerationLimits
import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import ai.prinolix.retake.android.usecases.default_feature.GetDefaultFeatureImpl
import ai.prinolix.retake.android.usecases.generate.limit.GetGenerationLimitsImpl
import app.datastore.Prefs
import app.remoteconfig.createStore
import app.update.ForceUpdateRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigDefaultsTest {

    @Test
    fun defaultsSetAtStartAreWhatTheAppReads() = runBlocking {
        // initConfig runs first, so the remote store read next holds the start-up defaults.
        initConfig()
        val remote = Preferences.remote()

        assertEquals(
            listOf(DefaultFeatureName.AI_HEADSHOT, DefaultFeatureName.AI_FILTERS),
            GetDefaultFeatureImpl(remote)()
        )
        assertEquals(GenerationLimits(Int.MAX_VALUE, 3), GetGenerationLimitsImpl(remote)())
        // ForceUpdateRepository reads through its own Prefs.createStore() and must still see the
        // same defaults.
        assertEquals(0L, ForceUpdateRepository(Prefs.createStore()).fetchForceUpdateVersion())
    }
}
