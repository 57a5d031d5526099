/*
 * Robolectric tests that run ImageUploadSender, built on a real ImageUploader and HTTP client,
 * against the server that GenerationServerRule starts for each test. Each test sends a 16x16 grey
 * PNG and checks the Success or Failure result and how many requests reached each endpoint path.
 * The server's failNext and refusedTokens shape its error answers. The token lambda gives "fresh"
 * only when asked for a fresh token, so the tests can tell a first attempt from a retry.
 */
package network

import app.args.ArgsProvider
import app.effects.Effects
import app.effects.ResultType
import app.headshot.remote.ImageUploader
import app.result.ResultError
import com.github.michaelbull.result.Ok
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import ktorclient.HttpClientProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import outcome.Failure
import outcome.Success
import stubserver.GenerationServerRule
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageUploadSenderTest {
    @get:Rule
    val rule = GenerationServerRule()

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * A new sender is built per call, so no sender state carries from one test to the next.
     */
    private fun sender() = ImageUploadSender(
        ImageUploader(
            json,
            HttpClientProvider.createClient(),
            Endpoints(
                baseUrl = "https://api.app.example/v1/android/",
                headshotIcon256 = "face/headshot",
                headshotScenes = "edits/filters",
                token = { fresh -> Ok(if (fresh) "fresh" else "stale") },
            ),
        ),
        json,
    )

    /**
     * Prompt arguments, shared by every test here that targets the headshot path.
     */
    private val headshot = ArgsProvider(7, Effects.Prompt("studio portrait"))

    @Test
    fun headshotPhotoComesBackGenerated() = runBlocking {
        val result = sender().send(GenerationServerRule.png(0x808080), ResultType.HEADSHOT, headshot)

        // If send returned a Failure, the cast fails the test; otherwise the reply bytes are
        // decoded to check their size and colour.
        val image = ImageIO.read(ByteArrayInputStream((result as Success).value))
        assertEquals(16, image.width)
        // getRGB returns ARGB, so the mask drops the alpha byte before comparing with the expected
        // RGB.
        assertEquals(0xA89480, image.getRGB(0, 0) and 0xFFFFFF)
        // A single request shows that a successful answer is not retried.
        assertEquals(1, rule.server.requestCount("face/headshot"))
    }

    @Test
    fun filterGoesToTheFilterEndpoint() = runBlocking {
        // Filter effects go to the filters path rather than the headshot path, which the request
        // count below checks.
        val filter = ArgsProvider(3, Effects.Filter(filterId = 2, mode = 1, backgroundUrl = null, mask = null))
        val result = sender().send(GenerationServerRule.png(0x808080), ResultType.HEADSHOT, filter)

        assert(result is Success)
        assertEquals(1, rule.server.requestCount("edits/filters"))
    }

    @Test
    fun serverErrorAnswerBecomesServerError() = runBlocking {
        // The test expects the 1200 given here back as the error's code.
        rule.server.failNext(500, 1200)

        val result = sender().send(GenerationServerRule.png(0x808080), ResultType.HEADSHOT, headshot)

        assertEquals(1200, ((result as Failure).error as ResultError.ServerError).err.code)
    }

    @Test
    fun refusedTokenIsRetriedOnceWithAFreshToken() = runBlocking {
        // The first attempt carries "stale" and is refused. The retry asks for a fresh token,
        // which the server accepts, giving two requests in all.
        rule.server.refusedTokens += "stale"

        val result = sender().send(GenerationServerRule.png(0x808080), ResultType.HEADSHOT, headshot)

        assert(result is Success)
        assertEquals(2, rule.server.requestCount("face/headshot"))
    }

    @Test
    fun persistentUnauthorizedStopsAfterOneRetry() = runBlocking {
        // Both tokens are refused. Exactly two requests and a 401 show that the sender retries
        // once and then gives up.
        rule.server.refusedTokens += listOf("stale", "fresh")

        val result = sender().send(GenerationServerRule.png(0x808080), ResultType.HEADSHOT, headshot)

        assertEquals(401, ((result as Failure).error as ResultError.ServerError).err.code)
        assertEquals(2, rule.server.requestCount("face/headshot"))
    }
}
