/*
 * Tests two helpers. selectByGender chooses the before/after pair for a gender, and
 * Context.getRawResourceId turns a string path into a raw resource id.
 */
package app.android.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.R
import app.entities.Asset
import app.entities.Prompt
import app.resources.DefaultResource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssetUtilsTest {
    /**
     * Before and after values per gender, in the order male before, male after, female before,
     * female after, as the expectations below show.
     */
    private val asset = Asset.GenderSpecificComparable("bm", "am", "bf", "af")

    @Test
    fun genderPicksItsPairAndNoGenderFails() {
        assertEquals("bm" to "am", asset.selectByGender(Prompt.Args.Gender.Male))
        assertEquals("bf" to "af", asset.selectByGender(Prompt.Args.Gender.Female))
        // Prompt.Args.None carries no gender, so selection throws IllegalStateException;
        // runCatching captures it so its class can be compared.
        val failure = runCatching { asset.selectByGender(Prompt.Args.None) }.exceptionOrNull()
        assertEquals(IllegalStateException::class.java, failure?.javaClass)
    }

    @Test
    fun rawPathsResolveToTheirResourceAndOthersToTheDefault() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(R.raw.splash_video, context.getRawResourceId("R.raw.splash_video"))
        // A plain file path and the bare R.raw prefix with no name both resolve to
        // DefaultResource.id.
        assertEquals(DefaultResource.id, context.getRawResourceId("videos/intro.mp4"))
        assertEquals(DefaultResource.id, context.getRawResourceId("R.raw"))
    }
}
