package app.avatar

import ads.AdsConfig
import ads.AdsEligibility
import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.instance
import ai.prinolix.retake.android.screens.navtype.generateTypeNavType
import ai.prinolix.retake.android.usecases.instruction.GetInstructionStatusImpl
import ai.prinolix.retake.android.usecases.instruction.SaveInstructionStatusImpl
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.gallery.models.GalleryAction
import app.media.TestMediaStore
import app.photo.ImageUploader
import com.github.michaelbull.result.Ok
import com.vyroai.gallery.domain.usecases.GetAlbums
import detection.FaceDetectionUseCase
import detection.ServerGenderDetection
import generate.models.GenerateType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import ktorclient.HttpClientProvider
import network.Endpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import outcome.Failure
import stubserver.GenerationServerRule
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class AvatarViewModelTest {
    @get:Rule
    val rule = GenerationServerRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val collector = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun stop() = collector.cancel()

    private fun photo(name: String, rgb: Int, flat: Boolean = false): String =
        File(context.cacheDir, "$name.png").apply { writeBytes(GenerationServerRule.png(rgb, flat)) }.path

    private fun viewModel(): AvatarViewModel {
        val preferences = Preferences.instance(context, "gallery-test")
        val handle = SavedStateHandle.createHandle(null, Bundle().apply {
            putBoolean("detectGender", true)
            putBoolean("detectFace", true)
            putInt("categoryId", 0)
            putString("sourceTrigger", "test")
            putBoolean("fromBottomNavigation", false)
            generateTypeNavType.put(this, "generateType", GenerateType.Headshot)
        })
        val uploader = ImageUploader(
            context,
            HttpClientProvider.createClient(),
            Endpoints("https://api.app.example/v1/android/", "face/headshot", "edits/filters") { Ok("token") },
            Json { ignoreUnknownKeys = true },
        )
        return AvatarViewModel(
            albumsUseCase = GetAlbums(context),
            detectFaceUseCase = FaceDetectionUseCase(context),
            saveInstructionStatusUseCase = SaveInstructionStatusImpl(preferences),
            getInstructionStatusUseCase = GetInstructionStatusImpl(preferences),
            getDemoImagesUseCase = { emptyList() },
            detectGenderUseCase = ServerGenderDetection(uploader),
            savedStateHandle = handle,
            downloadImageUseCase = { Failure(IllegalStateException("offline")) },
            validateUseCase = { true },
            adsConfig = AdsConfig { AdsEligibility() },
            validateFreeGenerationUseCase = { true },
        ).also { vm -> collector.launch { vm.state.collect {} } }
    }

    /** Runs the main looper until the state matches, the background work having up to 10 s. */
    private fun AvatarViewModel.await(matches: (GalleryState) -> Boolean): GalleryState {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (matches(state.value)) return state.value
            Thread.sleep(20)
        }
        error("state never matched; last: ${state.value}")
    }

    @Test
    fun aFlatPictureIsRefusedAsHavingNoFace() {
        TestMediaStore.install()
        val vm = viewModel()
        vm.await { it is GalleryState.Selecting }

        vm.onAction(GalleryAction.SelectPhoto(photo("flat", 0x808080, flat = true)))
        vm.await { (it as? GalleryState.FaceDetection)?.detection == DetectionState.NoDetectionFound }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        vm.await { (it as? GalleryState.FaceDetection)?.detection == DetectionState.Idle }
        assertEquals(0, rule.server.requestCount("face/gender"))
    }
}
