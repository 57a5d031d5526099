/*
 * Runs GenerateViewModel end to end under Robolectric against a stub generation server, with a
 * real database, a real preference store and a real HeadshotGenerator behind it. The viewModel
 * factory wires these with fixed fakes for premium status, rating, modes, prompts and ads, and
 * lets each test vary the style, the daily limit, the categories and the ads step. Tests send
 * DialogActions and call awaitState, which idles the main looper until the state matches. That way
 * they follow the flow from Editing through Generating to Generated, Error, Empty or the paywall.
 * The stub server's request count shows whether an upload happened.
 */
package app.generate

import android.app.Application
import android.os.Bundle
import android.os.Looper
import ai.prinolix.retake.android.screens.navtype.genderNavArgsNavType
import ai.prinolix.retake.android.screens.navtype.generateTypeNavType
import ai.prinolix.retake.android.screens.navtype.styleNavArgsNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import app.ads.AdsConfig
import app.ads.AdsConfigs
import app.collection.CollectionRepository
import app.database.createDatabase
import app.datastore.Prefs
import app.datastore.createDataStore
import app.db.queries.AppDatabase
import app.entities.Asset
import app.entities.Category
import app.entities.Collection2
import app.entities.Image
import app.entities.Prompt
import app.entities.Style
import app.entitlements.PremiumSnapshotSource
import app.filters.AdsStrategy
import app.filters.FilterItemProvider
import app.filters.GenerationPhase
import app.filters.HeadshotGenerator
import app.filters.ModesSource
import app.filters.PromptsSource
import app.filters.serverUploadGenerator
import app.generation.CanGenerateUseCase
import app.generation.GetGenerationLimits
import app.generation.PrefsGenerationIncrement
import app.generation.PrefsGenerationsCount
import app.generation.PrefsLastGenDate
import app.generation.PrefsResetLimit
import app.generation.PrefsSetLastGenDate
import app.models2.GenderNavArgs
import app.models2.GenerationLimits
import app.models2.StyleNavArgs
import app.rating.RateStatusDismisser
import app.rating.RatingPolicyChecker
import app.result.ResultError
import app.settings.launch.GenerationCounter
import database.ImageDao
import di.scope.Event
import errors.mapping.GenerationState as GenerationError
import generate.GenerationState
import generate.models.DialogAction
import generate.models.DiscardType
import generate.models.GenerateScreenNavArgs
import generate.models.GenerateType
import generate.models.getGenerateCountKey
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.GenerationServerRule
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GenerateViewModelTest {
    /**
     * Starts the stub server for each test. Its request counts and failNext let tests check and
     * steer the upload.
     */
    @get:Rule
    val rule = GenerationServerRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val db = AppDatabase.createDatabase(context)
    private val collections = CollectionRepository(db)
    /**
     * Generation counts and the last generation date live in this store, which both the limit
     * check and the increment read and write.
     */
    private val prefs = Prefs.createDataStore(context, "generate_test")
    /**
     * Passed to the upload generator. Keys in decoded JSON that the models do not declare are
     * ignored instead of causing a failure.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * free and premium differ only in ids, the premium flag and text, so a test can tell which of
     * the two a state holds.
     */
    private val free = Style(id = 1, uid = 11, title = "Studio", asset = Asset.Image("studio.png"), prompt = Prompt.Single("studio portrait"))
    private val premium = Style(id = 2, uid = 12, isPremium = true, title = "Office", asset = Asset.Image("office.png"), prompt = Prompt.Single("office portrait"))

    /**
     * Adapts the collection repository to the ImageDao that the upload generator writes its
     * results through. clearAll does nothing here.
     */
    private val dao = object : ImageDao {
        override fun observe(collection: Collection2) = collections.observeImages(collection)
        override suspend fun remove(collection: Collection2) = collections.deleteCollection(collection)
        override suspend fun clearAll() = Unit
        override suspend fun insert(collection: Collection2, image: Image) = collections.saveImage(collection, image)
    }

    /**
     * Category 1, the default categoryId, holds both styles, with free listed first.
     */
    private val portraits = listOf(Category.Collection("Portraits", 1, listOf(free, premium)))

    /**
     * Builds a view model on a fresh photo and fresh nav args. The defaults give the free style in
     * category 1, a limit of five and the ads phase after generation.
     */
    private fun viewModel(
        style: Style = free,
        nonPremiumLimit: Int = 5,
        categories: List<Category> = portraits,
        categoryId: Int = 1,
        adsStrategy: AdsStrategy = object : AdsStrategy { override suspend fun invoke() = GenerationPhase.AFTER_GENERATION },
    ): GenerateViewModel {
        // The file is rewritten on every call, so the upload always finds a readable PNG at the
        // path the nav args carry.
        val photo = File(context.cacheDir, "photo.png").apply { writeBytes(GenerationServerRule.png(0x808080)) }
        val args = GenerateScreenNavArgs(photo.path, StyleNavArgs(style), GenderNavArgs(Prompt.Args.Gender.Female), GenerateType.Headshot, categoryId, "home")
        // The user is never premium here. The limits are 10 and nonPremiumLimit, so only the
        // second number varies between tests.
        val canGenerate = CanGenerateUseCase(
            object : PremiumSnapshotSource { override fun invoke() = false },
            PrefsLastGenDate(prefs), PrefsSetLastGenDate(prefs), PrefsResetLimit(prefs), PrefsGenerationsCount(prefs),
            object : GetGenerationLimits { override suspend fun invoke(key: String) = GenerationLimits(10, nonPremiumLimit) },
        )
        // Combines the server upload, the stored count increment, the limit check and the ads
        // strategy. The last lambda always answers true.
        val generator = HeadshotGenerator(
            serverUploadGenerator(context, json, dao),
            PrefsGenerationIncrement(prefs),
            canGenerate,
            adsStrategy,
            { true },
        )
        // Rating never prompts, and modes and custom prompts are empty, which keeps those paths
        // out of these tests.
        return GenerateViewModel(
            object : FilterItemProvider {
                override suspend fun loadFilterItems(type: GenerateType): List<Category> = categories
            },
            db.collectionCreator(),
            collections.liveCollection(),
            navArgsHandle(args),
            generator,
            object : RatingPolicyChecker { override suspend fun invoke(onGeneration: Boolean) = false },
            object : RateStatusDismisser { override suspend fun invoke(rated: Boolean) = Unit },
            { true },
            object : ModesSource { override suspend fun loadModes() = emptyList<generate.models.Modes>() },
            AdsConfig { AdsConfigs() },
            object : GenerationCounter { override suspend fun incrementCount() = 0 },
            object : PromptsSource { override suspend fun invoke() = emptyList<generate.models.CustomPrompts>() },
        )
    }

    /**
     * Drops every event. The generate helper only needs some Analytics instance to pass along.
     */
    private val analytics = object : Analytics() { override fun log(event: Event) = Unit }

    /** Runs the main looper until the view model's state matches, while a collector keeps it live. */
    private fun GenerateViewModel.awaitState(match: (GenerationState) -> Boolean): GenerationState {
        // The state flow may update only while it is collected, so a throwaway collector runs for
        // the length of the wait.
        val job = viewModelScope.launch { state.collect {} }
        // Gives up after 20 seconds. The assertion below then fails with the last state in its
        // message.
        val end = System.currentTimeMillis() + 20_000
        while (!match(state.value) && System.currentTimeMillis() < end) {
            // Runs queued main-thread work, where viewModelScope coroutines run, then sleeps
            // briefly so that work on other threads, such as the server call, can progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Cancelled so that the collector does not outlive the wait.
        job.cancel()
        return state.value.also { assertTrue("state was $it", match(it)) }
    }

    /**
     * Selects the template and mode that the given state already holds and starts generation. The
     * final lambda ignores its arguments.
     */
    private fun GenerateViewModel.generate(template: GenerationState.GenerationData) = onAction(
        DialogAction.SelectTemplateAndGenerate(template.selectedTemplate, template.selectedMode, analytics, false, { _, _ -> })
    )

    @Test
    fun photoGeneratesThroughTheServerAndTheResultShows() {
        val vm = viewModel()
        // The first Editing state carries the style from the nav args, because free belongs to
        // category 1.
        val ready = vm.awaitState { it is GenerationState.Editing } as GenerationState.Editing
        assertEquals(free, ready.selectedTemplate.style)

        vm.generate(ready)

        // Generated alone is not enough. The image must be attached before the result is checked.
        val done = vm.awaitState { it is GenerationState.Generated && it.selectedTemplate.generatedImage != null }
        val image = (done as GenerationState.Generated).selectedTemplate.generatedImage!!
        // The image path is relative to filesDir and must point at a written, non-empty file.
        assertTrue(File(context.filesDir, image.path).length() > 0)
        // Exactly one upload reached the stub server.
        assertEquals(1, rule.server.requestCount("face/headshot"))
    }

    @Test
    fun theGeneratedImageReachesTheStateWhenTheCategoryChangesDuringTheGeneration() {
        // A third style, in its own category 2, so that switching to category 1 changes the mode
        // under a running generation.
        val outdoor = Style(id = 3, uid = 13, title = "Park", asset = Asset.Image("park.png"), prompt = Prompt.Single("park portrait"))
        // The generation waits at its ads steps: before the upload until the category has changed, after it
        // until the new image has reached the state.
        val steps = listOf(CompletableDeferred<Unit>(), CompletableDeferred<Unit>())
        // Index into steps, advanced by each ads call. The first call waits on steps[0] and the
        // second on steps[1].
        var step = 0
        val vm = viewModel(
            style = outdoor,
            categoryId = 2,
            categories = portraits + Category.Collection("Outdoor", 2, listOf(outdoor)),
            adsStrategy = object : AdsStrategy {
                override suspend fun invoke() = GenerationPhase.AFTER_GENERATION.also { steps[step++].await() }
            },
        )
        val ready = vm.awaitState { it is GenerationState.Editing } as GenerationState.Editing
        assertEquals(outdoor, ready.selectedTemplate.style)

        vm.generate(ready)
        val running = vm.awaitState { it is GenerationState.Generating } as GenerationState.Generating
        // Switches to Portraits while the first ads step is still holding the generation.
        vm.onAction(DialogAction.SelectCategory(running.modesList.first { it.id == 1 }))
        vm.awaitState { it is GenerationState.Generating && it.selectedMode.id == 1 }
        steps[0].complete(Unit)
        vm.awaitState { it is GenerationState.Generating && it.collection.images.isNotEmpty() }
        steps[1].complete(Unit)

        val done = vm.awaitState { it is GenerationState.Generated && it.selectedTemplate.generatedImage != null }
        // The result keeps the style that was generated, not a style from the newly selected
        // category.
        assertEquals(outdoor, (done as GenerationState.Generated).selectedTemplate.generatedImage!!.style)
    }

    @Test
    fun keepingAFirstGenerationFromTheDiscardDialogShowsItGeneratingAgain() {
        // Held until the test completes it, so the generation stays in Generating while the dialog
        // opens and closes.
        val upload = CompletableDeferred<Unit>()
        val vm = viewModel(adsStrategy = object : AdsStrategy {
            override suspend fun invoke() = GenerationPhase.AFTER_GENERATION.also { upload.await() }
        })
        vm.generate(vm.awaitState { it is GenerationState.Editing } as GenerationState.Editing)
        vm.awaitState { it is GenerationState.Generating }

        vm.onAction(DialogAction.ShowDiscardDialog(DiscardType.Processing))
        vm.awaitState { it is GenerationState.DiscardDialog }
        // Declining the discard returns to Generating rather than to Editing.
        vm.onAction(DialogAction.DismissDiscardDialog(DiscardType.Processing, accept = false))
        vm.awaitState { it is GenerationState.Generating }
        // Releasing the ads step lets the same generation finish.
        upload.complete(Unit)
        vm.awaitState { it is GenerationState.Generated }
    }

    @Test
    fun categoriesWithoutStylesGiveTheEmptyState() {
        // An empty category list leads to Empty instead of Editing.
        viewModel(categories = emptyList()).awaitState { it == GenerationState.Empty }
    }

    @Test
    fun aStyleNoLongerInItsCategoryOpensOnTheFirstStyle() {
        // Same content as free but with ids found in no category, so the view model falls back to
        // the first style of category 1.
        val removed = free.copy(id = 3, uid = 13)
        val ready = viewModel(style = removed).awaitState { it is GenerationState.Editing } as GenerationState.Editing
        assertEquals(free, ready.selectedTemplate.style)
    }

    @Test
    fun freeUserPastTheDailyLimitGetsTheLimitDialog() = runBlocking {
        // One stored headshot generation against a non-premium limit of one puts the user at the
        // limit before generating.
        PrefsGenerationIncrement(prefs)(GenerateType.Headshot.getGenerateCountKey())
        val vm = viewModel(nonPremiumLimit = 1)
        vm.generate(vm.awaitState { it is GenerationState.Editing } as GenerationState.Editing)

        val error = vm.awaitState { it is GenerationState.Error } as GenerationState.Error
        assertEquals(GenerationError.LimitExceeded, error.error)
        // The refusal happens before any upload.
        assertEquals(0, rule.server.requestCount("face/headshot"))
    }

    @Test
    fun serverErrorGivesTheErrorDialogAndItCloses() {
        // Makes the next stub response fail. The second argument comes back as the error code
        // checked below.
        rule.server.failNext(500, 1200)
        val vm = viewModel()
        vm.generate(vm.awaitState { it is GenerationState.Editing } as GenerationState.Editing)

        val error = vm.awaitState { it is GenerationState.Error } as GenerationState.Error
        val cause = (error.error as GenerationError.GenerationError).err
        assertEquals(1200, (cause as ResultError.ServerError).err.code)

        // Cancelling the error dialog returns the state to Editing.
        vm.onAction(DialogAction.CancelDialog)
        vm.awaitState { it is GenerationState.Editing }
    }

    @Test
    fun premiumTemplateSendsAFreeUserToThePaywall() {
        val vm = viewModel(style = premium)
        val ready = vm.awaitState { it is GenerationState.Editing } as GenerationState.Editing
        assertEquals(premium, ready.selectedTemplate.style)
        // Set by the OpenIap callback. It stays null until the callback runs, and awaitState polls
        // for that.
        var paywall: Boolean? = null

        vm.onAction(DialogAction.OpenIap { paywall = it })
        vm.awaitState { paywall != null }

        // A free user on a premium style is sent to the paywall, and no upload starts.
        assertEquals(true, paywall)
        assertEquals(0, rule.server.requestCount("face/headshot"))
    }

    /** The arguments as the navigation puts them, read back by GenerateScreenDestination.argsFrom. */
    private fun navArgsHandle(args: GenerateScreenNavArgs) = Bundle().let { bundle ->
        DestinationsStringNavType.put(bundle, "imagePath", args.imagePath)
        styleNavArgsNavType.put(bundle, "style", args.style)
        genderNavArgsNavType.put(bundle, "genderNavArgs", args.genderNavArgs)
        generateTypeNavType.put(bundle, "generateType", args.generateType)
        DestinationsIntNavType.put(bundle, "categoryId", args.categoryId)
        DestinationsStringNavType.put(bundle, "sourceTrigger", args.sourceTrigger)
        // Each bundle entry, as serialized by its nav type, becomes a SavedStateHandle entry under
        // the same key.
        SavedStateHandle(bundle.keySet().associateWith { bundle.get(it) })
    }
}
