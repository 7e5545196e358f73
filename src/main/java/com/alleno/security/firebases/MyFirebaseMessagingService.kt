/*
 * Turns incoming push messages into a system notification and saves the device token whenever it
 * changes. onMessageReceived logs each message. If the message carries a notification body, it
 * passes only that text to showNotification, which builds a notification that opens HomeActivity
 * and posts it. onNewToken writes the new token into the injected UserPrefs.
 */
package com.alleno.security.firebases

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.alleno.security.R
import com.alleno.security.activities.HomeActivity
import com.alleno.security.utils.UserPrefs
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class MyFirebaseMessagingService : MessagingServiceBase() {

    @Inject
    lateinit var prefManager: UserPrefs

    private fun showNotification(message: String) {
        val intent = Intent(this, HomeActivity::class.java)
        // If HomeActivity is already in the task, the activities above it are closed and that
        // instance is brought forward instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. FLAG_IMMUTABLE stops the
        // receiver from changing the wrapped intent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Android 8+ shows a notification only on a channel
        val channelId = "MessagesChannelId"
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher2)
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(alertSound)
            .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists is allowed, so it can be called before
            // every notification without a separate setup step.
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // A fixed id means each new message replaces the notification already shown rather than
        // adding another.
        val notificationId = 0
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d(remoteMessage.toString())

        // Messages with no notification part, or with a null body, are only logged and show
        // nothing.
        remoteMessage.notification?.body?.let { body ->
            showNotification(body)
        }
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        prefManager.deviceToken = refreshedToken
    }
}
