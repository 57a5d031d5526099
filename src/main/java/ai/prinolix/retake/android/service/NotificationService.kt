/*
 * Receives Firebase Cloud Messaging pushes and shows the notification payload of each message,
 * creating channels first. The context and bitmap loader are injected through Koin.
 */
package ai.prinolix.retake.android.service

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.images.BitmapLoader
import notification.initChannels
import notification.showNotification
import org.koin.android.ext.android.inject

class NotificationService : FirebaseMessagingService() {
    private val scheduler: BitmapLoader by inject()
    private val context: Context by inject()

    init {
        // Forward the current token, if it could be fetched
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            // Reading result throws when the token task failed; runCatching turns that into null,
            // so nothing is forwarded.
            runCatching { it.result }.getOrNull()?.let { onNewToken(it) }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Channels are created before showing, so the notification has a channel to post to.
        initChannels(context)
        message.notification?.let { showNotification(context, scheduler, it) }
        super.onMessageReceived(message)
    }

    /**
     * Tokens are discarded here, including the one forwarded from init.
     */
    override fun onNewToken(token: String) = Unit
}
