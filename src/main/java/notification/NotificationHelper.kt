/*
 * Builds and posts push notifications from Firebase messages on the channel named by the
 * notification_channel_id resource. initChannels registers that channel; it has to exist before
 * posts can appear on Android versions that use channels. showNotification builds a big-text
 * notification that opens the launcher. Then, on the main dispatcher, it may swap in a downloaded
 * picture, and it posts only if the notification permission check passes.
 */
package notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.RemoteMessage

import app.R
import app.android.utils.createLauncherPendingIntent
import app.android.utils.hasPermission
import app.images.BitmapLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The channel id comes from the same string resource that postNotification uses, so both must stay
 * in sync or posts target a channel that was never created.
 */
private fun Context.createChannel() {
    val channel = NotificationChannel(
        getString(R.string.notification_channel_id),
        getString(R.string.notification_channel_name),
        NotificationManager.IMPORTANCE_DEFAULT
    )
    val nm = getSystemService(NotificationManager::class.java)
    // If the manager is null, the call is skipped and no channel is created.
    nm?.createNotificationChannel(channel)
}

fun initChannels(context: Context) {
    context.createChannel()
}

private fun Context.postNotification(
    loadImage: BitmapLoader,
    notification: RemoteMessage.Notification
) {
    // The title and body feed both the collapsed view and the expanded BigTextStyle. Auto-cancel
    // removes the notification once it is tapped.
    val builder = NotificationCompat.Builder(
        this,
        getString(R.string.notification_channel_id)
    )
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(notification.title)
        .setContentText(notification.body)
        .setAutoCancel(true)
        .setStyle(
            NotificationCompat.BigTextStyle()
                .bigText(notification.body)
                .setBigContentTitle(notification.title)
        )
    builder.setContentIntent(createLauncherPendingIntent())

    // The image is loaded inside the coroutine, so posting also happens there, after any picture
    // is applied. Without an image URL, the big-text style stays.
    CoroutineScope(Dispatchers.Main).launch {
        notification.imageUrl?.let { imageUrl ->
            val largeIcon = loadImage(imageUrl.toString())
            val style = NotificationCompat
                .BigPictureStyle()
                .bigLargeIcon(null as Bitmap?).bigPicture(largeIcon)
            builder.setLargeIcon(largeIcon)
            builder.setStyle(style)
        }

            // POST_NOTIFICATIONS is a runtime permission only from API 33. Without it, the
            // notification is dropped with no error.
            if (this@postNotification.hasPermission(
                    permission = Manifest.permission.POST_NOTIFICATIONS,
                    minSdk = Build.VERSION_CODES.TIRAMISU
                )
            ) {
                val notificationManager = NotificationManagerCompat.from(this@postNotification)
                // The id comes from the current time, so posts made in different milliseconds get
                // different ids and stack rather than replace each other.
                notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
            }
    }
}

fun showNotification(
    context: Context,
    loadImage: BitmapLoader,
    notification: RemoteMessage.Notification
) {
    context.postNotification(loadImage, notification)
}
