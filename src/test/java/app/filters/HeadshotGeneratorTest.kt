/*
 * Tests HeadshotGenerator against the rule's local generation server. A top-level helper builds
 * the upload chain from a files-dir file system, an HTTP client and fixed endpoints. The test
 * supplies fakes for the generation counter, the limit check, the ad phase and the image store.
 * Results are read from two lists the fakes fill, the counted keys and the saved images. Three
 * cases cover success, a reached limit and a server error.
 */
package app.filters

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.entities.Asset
import app.entities.Collection2
import app.entities.Image
import app.entities.Prompt
import app.entities.Style
import app.generation.CanGenerate
import app.generation.IncrementGenerationsCount
import app.result.ResultError
import app.uuid.Uuid
import app.uuid.randomUuid
import com.github.michaelbull.result.Ok
import database.ImageDao
import errors.mapping.GenerationState
import generate.models.GenerateType
import imagestore.FilesDirFileSystem
import imaging.UploadImageGenerator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import ktorclient.HttpClientProvider
import network.Endpoints
import network.ImageUploadSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import outcome.Failure
import outcome.Outcome
import outcome.Success
import stubserver.GenerationServerRule
import upload.ImageUploadRepository
import java.io.File

/** The program's upload chain to the server the setting names (the generation server stand-in in tests). */
internal fun serverUploadGenerator(context: Context, json: Json, dao: ImageDao) = UploadImageGenerator(
    ImageUploadRepository(
        FilesDirFileSystem(context.filesDir),
        ImageUploadSender(
            app.headshot.remote.ImageUploader(
                json,
                HttpClientProvider.createClient(),
                Endpoints("https://api.app.example/v1/android/", "face/headshot", "edits/filters") { Ok("") },
            ),
            json,
        ),
        dao,
    ),
)

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeadshotGeneratorTest {
    @get:Rule
    val rule = GenerationServerRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val json = Json { ignoreUnknownKeys = true }
    // Keys passed to IncrementGenerationsCount, in call order.
    private val counted = mutableListOf<String>()
    // Images handed to the fake ImageDao.insert; its other members return fixed values.
    private val saved = mutableListOf<Image>()

    private val dao = object : ImageDao {
        override fun observe(collection: Collection2): Flow<List<Image>> = emptyFlow()
        override suspend fun remove(collection: Collection2) = true
        override suspend fun clearAll() = Unit
        override suspend fun insert(collection: Collection2, image: Image) = saved.add(image)
    }

    // withinLimit is what CanGenerate reports; the ad strategy always answers AFTER_GENERATION and
    // the last argument always returns true.
    private fun generator(withinLimit: Boolean) = HeadshotGenerator(
        serverUploadGenerator(context, json, dao),
        object : IncrementGenerationsCount {
            override suspend fun invoke(key: String) = counted.add(key)
        },
        object : CanGenerate {
            override suspend fun invoke(type: GenerateType): Outcome<Boolean, Throwable> = Success(withinLimit)
        },
        object : AdsStrategy {
            override suspend fun invoke() = GenerationPhase.AFTER_GENERATION
        },
        { true },
    )

    private val style = Style(id = 5, title = "Studio", asset = Asset.Image("asset.png"), prompt = Prompt.Single("studio portrait"))

    private suspend fun generate(withinLimit: Boolean = true): Outcome<Unit, GenerationState> {
        // Writes a new PNG to the cache dir on each call, so the upload has a real file to read.
        val photo = File(context.cacheDir, "photo.png").apply { writeBytes(GenerationServerRule.png(0x808080)) }
        val collection = Collection2(Uuid.randomUuid(), emptyList())
        // Generates for a male headshot on a new, empty collection, passing a final lambda that
        // does nothing.
        return generator(withinLimit)(style, collection, photo.path, Prompt.Args.Gender.Male, GenerateType.Headshot) {}
    }

    @Test
    fun generatedImageIsSavedAndCounted() = runBlocking {
        assertEquals(Success(Unit), generate())

        // The saved image's path is relative to filesDir, and the file there must not be empty.
        assertTrue(File(context.filesDir, saved.single().path).length() > 0)
        // A successful generation within the limit counts two keys, headshot_generate_count and
        // then headshot_free_generation.
        assertEquals(listOf("headshot_generate_count", "headshot_free_generation"), counted)
    }

    @Test
    fun limitReachedSendsNothing() = runBlocking {
        assertEquals(Failure(GenerationState.LimitExceeded), generate(withinLimit = false))
        // The limit check fails before any upload, so the server sees no face/headshot request.
        assertEquals(0, rule.server.requestCount("face/headshot"))
    }

    @Test
    fun serverErrorBecomesGenerationError() = runBlocking {
        // The next request fails with HTTP 500 carrying code 1200, which must come back as the
        // ServerError's err.code.
        rule.server.failNext(500, 1200)

        val error = ((generate() as Failure).error as GenerationState.GenerationError).err
        assertEquals(1200, (error as ResultError.ServerError).err.code)
        // Nothing is counted when the generation fails.
        assertTrue(counted.isEmpty())
    }
}
