/*
 * Builds HomeViewModel from the real loaders over the bundled content. It checks the Content state
 * the view model reaches, and how a picked photo opens the generate dialog. The main dispatcher is
 * replaced by an unconfined test dispatcher, so the view model's coroutines start at once on the
 * calling thread. Validation always passes. The free-generation check records each type it is
 * asked about in freeTypes, then allows it.
 */
package home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.aimodels.EnhancementsLoader
import app.content.BottomNavigationLoader
import app.content.HomeCarouselLoader
import app.content.KeyedContentLoader
import app.datastore.Prefs
import app.remoteconfig.createStore
import com.vyroai.gallery.domain.usecases.GetAlbums
import config.initConfig
import generate.models.GenerateType
import home.models.HomeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val json = Json { ignoreUnknownKeys = true }
    private val freeTypes = mutableListOf<GenerateType>()

    /**
     * setMain runs before any view model is built, and resetMain after each test, so later tests
     * do not inherit this dispatcher.
     */
    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    private fun viewModel(): HomeViewModel {
        // The remote store has to hold the start-up defaults before the loaders read it.
        initConfig()
        val remote = Prefs.createStore()
        return HomeViewModel(
            validate = { true },
            getCarouselData = HomeCarouselLoader(remote, context, json),
            getHomeCategories = KeyedContentLoader(remote, context, json),
            getBottomBarItems = BottomNavigationLoader(remote),
            validateFreeGeneration = { type -> freeTypes += type; true },
            getAlbums = GetAlbums(context),
            getAiEnhancements = EnhancementsLoader(remote, context, json),
        )
    }

    /**
     * Waits up to 10 seconds for the first Content state. A timeout fails the test instead of
     * hanging it.
     */
    private fun HomeViewModel.content() = runBlocking {
        withTimeout(10_000) { state.first { it is HomeState.Content } as HomeState.Content }
    }

    @Test
    fun loadsCarouselCategoriesToolsAndEnhancementsFromTheBundledData() {
        val state = viewModel().content()

        assertEquals(3, state.carouselData.size)
        assertEquals(listOf("Headshots", "Filters", "Wardrobe", "AI Character"), state.homeCategories.map { it.title })
        assertEquals(listOf("Office", "Studio", "Outdoor"), state.homeCategories.first().dataset?.map { it.name })
        // The bottom bar keeps the bundled order 1, 3, 5, 2, 6, 7 rather than sorting by id.
        assertEquals(listOf(1, 3, 5, 2, 6, 7), state.bottomBarItems.map { it.id })
        assertEquals(listOf("Enhance", "Colorize"), state.enhancements.map { it.style.title })
        // No pictures were added to any media store, so the recent photos list is empty.
        assertTrue(state.media.isEmpty())
    }

    @Test
    fun aPickedPhotoOpensTheEnhanceDialogAndResetKeepsTheContent() {
        val vm = viewModel()
        val loaded = vm.content()

        vm.onAction(HomeAction.Generate("/photos/a.jpg"))
        val dialog = runBlocking { withTimeout(10_000) { vm.state.first { it is HomeState.GenerateDialog } } }
        assertEquals("/photos/a.jpg", (dialog as HomeState.GenerateDialog).path)
        // The picked photo is checked for a free AI enhance generation exactly once.
        assertEquals(listOf(GenerateType.AiEnhance), freeTypes)

        vm.onAction(HomeAction.Reset)
        // After Reset, the state is Content again and equal to the one loaded before the photo was
        // picked.
        assertEquals(loaded, vm.content())
    }
}
