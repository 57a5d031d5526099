/*
 * Robolectric tests that hand NotificationService a Firebase message shaped as a notification
 * payload and inspect what it posts through the shadow NotificationManager. Before each test,
 * setUp creates the Firebase init provider and grants the notification permission. tearDown then
 * stops the global Koin context, so none survives into the next test. In the image case, a local
 * HTTP server on a free port serves an 8x4 PNG, and the test checks the posted picture's width.
 * deliver polls for the post, since it may only appear after work that runs outside the test's
 * thread.
 */
package notification

import ai.prinolix.retake.R
import ai.prinolix.retake.android.App
import ai.prinolix.retake.android.service.NotificationService
import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NotificationServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        // A device creates the manifest's providers at process start; Robolectric leaves that to the test.
        Robolectric.buildContentProvider(FirebaseInitProvider::class.java).create()
        // POST_NOTIFICATIONS is a runtime permission from Android 13 on, so it is granted here for
        // the post to go through.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun messageWithoutImagePostsTitleAndText() {
        val posted = deliver(message("Hello", "A new style is here", null))

        assertEquals("Hello", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A new style is here", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(app.getString(R.string.notification_channel_id), posted.channelId)
    }

    @Test
    fun messageWithImagePostsThePicture() {
        // Width 8 differs from height 4, so a picture with the wrong dimensions is caught by the
        // width check.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/picture.png") { exchange ->
                exchange.sendResponseHeaders(200, png.size().toLong())
                exchange.responseBody.use { it.write(png.toByteArray()) }
            }
            start()
        }
        try {
            val posted = deliver(message("Hello", "Look", "http://localhost:${server.address.port}/picture.png"))

            assertEquals("Hello", posted.extras.getString(Notification.EXTRA_TITLE))
            val picture = posted.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java)
            assertNotNull(picture)
            assertEquals(8, picture!!.width)
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait for
            // open exchanges.
            server.stop(0)
        }
    }

    /**
     * The gcm.n. keys are the notification fields that RemoteMessage reads, and gcm.n.e set to 1
     * marks the message as carrying a notification. The image key is left out when null, giving
     * the text-only case.
     */
    private fun message(title: String, body: String, image: String?) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", body)
        if (image != null) putString("gcm.n.image", image)
    })

    /** Hands the message to the service as the messaging host does and waits for the post. */
    private fun deliver(message: RemoteMessage): Notification {
        // A fresh service is created for each delivery through Robolectric's service lifecycle.
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        service.onMessageReceived(message)
        // 200 rounds of 20 ms wait about four seconds before failing. Each round first runs
        // pending main-looper work, then looks for a post.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // This return leaves deliver itself, because repeat is inline, and hands back the
            // first posted notification.
            shadowOf(manager).allNotifications.firstOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("No notification posted")
    }
}
