/*
 * Checks gender detection against the stub server of GenerationServerRule, and face detection on
 * generated pictures. ServerGenderDetection is built over a real ImageUploader and HTTP client,
 * and its requests are answered and counted per path by the rule's server. Each call uploads a PNG
 * written to the cache directory. The server can be told to fail the next requests with a status
 * and an error code, which the retry test uses to show that exactly one retry is made.
 */
package detection

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.entities.Prompt
import app.photo.ImageUploader
import app.result.ResponseChecks
import app.result.ResultError
import com.github.michaelbull.result.Ok
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import ktorclient.HttpClientProvider
import network.Endpoints
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import outcome.Failure
import outcome.Success
import stubserver.GenerationServerRule
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.LEGACY)
class DetectionTest {
    @get:Rule
    val rule = GenerationServerRule()

    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * The file name carries both the rgb value and the flat flag, so different pictures never
     * overwrite each other.
     */
    private fun photo(rgb: Int, flat: Boolean = false): String =
        File(context.cacheDir, "photo-$rgb-$flat.png").apply { writeBytes(GenerationServerRule.png(rgb, flat)) }.path

    private fun genderDetection() = ServerGenderDetection(
        ImageUploader(
            context,
            HttpClientProvider.createClient(),
            Endpoints("https://api.app.example/v1/android/", "face/headshot", "edits/filters") { fresh ->
                Ok(if (fresh) "fresh" else "stale")
            },
            Json { ignoreUnknownKeys = true },
        ),
    )

    @Test
    fun genderComesFromTheServer() = runBlocking {
        assertEquals(Success(Prompt.Args.Gender.Female), genderDetection()(photo(0xC04040)))
        assertEquals(Success(Prompt.Args.Gender.Male), genderDetection()(photo(0x4040C0)))
    }

    @Test
    fun retryCodeIsRetriedOnce() = runBlocking {
        // One failure with the retry code is followed by a second request that succeeds, so the
        // call still returns Female.
        rule.server.failNext(403, ResponseChecks.RetryCode.code)
        assertEquals(Success(Prompt.Args.Gender.Female), genderDetection()(photo(0xC04040)))

        rule.server.failNext(403, ResponseChecks.RetryCode.code)
        rule.server.failNext(403, ResponseChecks.RetryCode.code)
        val failed = genderDetection()(photo(0xC04040))
        assertEquals(ResponseChecks.RetryCode.code, ((failed as Failure).error as ResultError.ServerError).err.code)
        // Four requests in all. The first call made two (a failure, then a success). The second
        // made two (a failure, then a failure) and stopped without a third.
        assertEquals(4, rule.server.requestCount("face/gender"))
    }

    @Test
    fun faceIsFoundOnlyInAPictureThatIsNotFlat() = runBlocking {
        // The same rgb value is used both times and only the flat flag differs. A face is expected
        // only in the picture that is not flat.
        val detect = FaceDetectionUseCase(context)
        assert(detect(photo(0x808080)) is Success)
        assert(detect(photo(0x808080, flat = true)) is Failure)
    }
}
