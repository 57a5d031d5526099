package app.avatar

import ai.prinolix.retake.android.App
import ai.prinolix.retake.android.AppRule
import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.MediaStore.Images.Media
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescriptionExactly
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.media.TestMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.GenerationServerRule
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w400dp-h1400dp")
class GalleryJobTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun aPickedPhotoPassesTheFaceAndGenderChecksAndOpensGenerate() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val photo = File(context.cacheDir, "face.png").apply { writeBytes(GenerationServerRule.png(0xC04040)) }
        TestMediaStore.install()
        context.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.DATA, photo.path)
            put(Media.BUCKET_DISPLAY_NAME, "Camera")
            put(Media.DATE_ADDED, 100L)
        })

        app.toHome()
        // The device goes online: the connectivity callbacks hear of it.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }

        // A headshot style: the gallery lists the device's album, the instructions show on the first visit.
        app.compose.onNodeWithText("Office").performClick()
        app.waitForText("Got it")
        app.compose.onNodeWithText("Got it").performClick()
        app.waitForText("Camera")

        // The photo has a face; its gender comes from the server; the crop dialog confirms it.
        app.compose.onAllNodes(hasContentDescriptionExactly("") and hasClickAction(), useUnmergedTree = true)
            .onFirst().performClick()
        app.waitForText("Create")
        assertEquals(1, app.server.server.requestCount("face/gender"))
        app.compose.onNodeWithText("Create").performClick()

        // Generate opens with the photo, on the headshot templates.
        app.waitForText("Your prompt")
        app.waitForText("Studio")
        assertTrue(app.screenText().containsAll(listOf("Office", "Generate")))
        app.compose.onAllNodesWithText("Camera").assertCountEquals(0)
    }
}
