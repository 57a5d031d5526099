/*
 * Runs each template loader against a newly created remote-config store and checks that each
 * returns its bundled categories. The check is by collection id, plus a look at the kind of prompt
 * on the first headshot style.
 */
package app.aimodels

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.datastore.Prefs
import app.entities.Category
import app.entities.Prompt
import app.remoteconfig.createStore
import config.initConfig
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TemplateLoadersTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun everyTemplateLoaderFallsBackToItsBundledCategories() = runBlocking {
        initConfig()
        val remote = Prefs.createStore()
        val loaded = listOf(
            HeadshotCategoriesLoader(remote, context, json)(),
            JsonAssetLoader(remote, context, json)("ai_filters_new"),
            CategorizedWardrobeLoader(remote, context, json)(),
            CharacterLoader(remote, context, json)(),
            PhotosLoader(remote, context, json)(),
            EffectsLorasLoader(remote, context, json)(),
        )
        // One id list per loader, in the same order as loaded; JsonAssetLoader is the only loader
        // given an asset name, ai_filters_new.
        val ids = listOf(listOf(101, 102, 103), listOf(2), listOf(301, 302, 303), listOf(6), listOf(501, 502), listOf(8))
        // Every returned category must be a Category.Collection; any other kind makes the cast
        // throw and fails the test.
        assertEquals(ids, loaded.map { categories -> categories.map { (it as Category.Collection).id } })
        // The first style of the first headshot category must carry a Prompt.Gender, so its text
        // is chosen by gender.
        val headshot = (loaded.first().first() as Category.Collection).styles.first()
        assertTrue(headshot.prompt is Prompt.Gender)
    }
}
