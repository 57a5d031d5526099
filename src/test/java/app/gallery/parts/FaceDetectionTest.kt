/*
 * Checks the FaceDetection composable under Robolectric. The rule chain registers
 * ComponentActivity with the shadow package manager first, then the Compose rule launches that
 * activity, and each test sets content and finds nodes by their text. One test renders the no-face
 * state and clicks its retry action. The other drives the state through a Compose state holder, so
 * the progress text can be seen to appear and then disappear.
 */
package app.gallery.parts

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.avatar.DetectionState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceDetectionTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /** The test activity is not in the app's manifest: register it before the compose rule starts it. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // The entry needs the class name and the app's own package name, so that it matches
            // the component the Compose rule launches.
            shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
                name = ComponentActivity::class.java.name
                packageName = app.packageName
            })
        }
    }).around(compose)

    @Test
    fun noFaceShowsItsMessageAndItsActionDismisses() {
        // Counts onDismiss calls, so the assertion below catches both a missing call and a
        // repeated one.
        var dismissed = 0
        compose.setContent { FaceDetection(state = DetectionState.NoDetectionFound, onDismiss = { dismissed++ }) }

        compose.onNodeWithText("No face found. Please choose another photo.").assertExists()
        // The button label is read from the string resource rather than written as a literal, so
        // the lookup follows whatever text the resource holds.
        compose.onNodeWithText(compose.activity.getString(ai.prinolix.retake.android.R.string.retry_detection)).performClick()
        assertEquals(1, dismissed)
    }

    @Test
    fun detectingShowsProgressTextAndIdleShowsNothing() {
        // The state sits in a Compose state object, so assigning a new value recomposes the
        // content without another setContent call.
        val state = mutableStateOf<DetectionState>(DetectionState.Detecting)
        compose.setContent { FaceDetection(state = state.value) }
        compose.onNodeWithText("Detecting face…").assertExists()

        state.value = DetectionState.Idle
        // The Compose test rule waits for recomposition before it asserts, so the Idle state has
        // already rendered at this point.
        compose.onNodeWithText("Detecting face…").assertDoesNotExist()
    }
}
