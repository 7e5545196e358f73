/*
 * Foreground service that bounds the lifetime of location monitoring: onCreate starts the injected
 * PositionMonitor and onDestroy stops it. Each start command either promotes the service to the
 * foreground with a caller-supplied or locally built notification, or, for the stop action fired
 * by the notification's cancel button, clears notifications, unbinds through TrackingConnection
 * and stops itself. The binder hands the service instance to the bound client.
 */
package com.alleno.security.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.alleno.security.R
import com.alleno.security.activities.HomeActivity
import com.alleno.security.firebases.OnlineUserTracker
import javax.inject.Inject
import timber.log.Timber

class TrackingService : ComponentService(), LocationListener {

    /**
     * Lateinit, so it must be injected before onCreate calls start, or access throws.
     */
    @Inject lateinit var positionMonitor: PositionMonitor
    @Inject lateinit var firebaseHelper: OnlineUserTracker

    private val notificationManager by lazy { applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    private val binder by lazy { TrackingServiceBinder(this) }

    /**
     * The notification is built before the channel is created; that order works because nothing
     * posts it until startForeground receives the returned object.
     */
    private fun buildNotification(): Notification {

        val contentText = getString(R.string.share_location_desc)
        val notificationTitle = getString(R.string.app_name)
        val cancelSharingText = getString(R.string.cancel_sharing)

        // Pending intent for HomeActivity; it is not attached to the notification
        val notifyIntent = Intent(this, HomeActivity::class.java)
        notifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Must equal the string checked in onStartCommand, or tapping cancel would restart
        // foreground mode instead of stopping.
        val action = "ACTION_STOP_SERVICE"
        val stopIntent = Intent(this, TrackingService::class.java)
        stopIntent.apply { setAction(action) }
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier stop intent for this
        // service.
        val stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Notification channel id
        val channelId = "TrackingChannelId"

        // Notification builder
        val builder = NotificationCompat.Builder(this, channelId)
                .setContentTitle(notificationTitle)
                .setContentText(contentText)
                .setTicker(contentText)
                .setSmallIcon(R.mipmap.ic_launcher2)
                .addAction(android.R.drawable.ic_delete, cancelSharingText, stopPendingIntent)
                .setOngoing(true)
        val notification = builder.build()

        val name = applicationContext.getString(R.string.share_location_title)

        // Create channel on SDK 26 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Recreating a channel with the same id on every build does not add a duplicate.
            notificationManager.createNotificationChannel(NotificationChannel(channelId, name, importance))
        }
        return notification
    }

    /**
     * TrackingConnection casts the bound IBinder to this class to reach the service.
     */
    class TrackingServiceBinder(val service: TrackingService) : Binder()

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("PositionMonitor onCreate()")
        positionMonitor.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("PositionMonitor onDestroy()")
        positionMonitor.stop()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        Timber.d("PositionMonitor called to intent?.action ${intent?.action}")

        if("ACTION_STOP_SERVICE" == intent?.action) { // PositionMonitor service is called with intent about stopping
            Timber.d("PositionMonitor called to cancel service")
            notificationManager.cancelAll()
            // Unbound too: while bound, stopSelf alone would not end it
            TrackingConnection.stopTracking()
            // Stop this service
            stopSelf()

        } else {
            // After a sticky restart the intent is null, so this is null and the built
            // notification is used.
            val notification = intent?.getParcelableExtra<Notification>("custom_notification")

            // Run in the foreground with the custom notification, or the default one
            startForeground(134231, notification ?: buildNotification())
        }


        // START_STICKY makes the system recreate a killed service and call this again with a null
        // intent, which takes the foreground branch.
        return Service.START_STICKY
    }

    /**
     * Forwards every fix to the tracker without the sharing-flag check PositionMonitor applies.
     */
    override fun onLocationChanged(location: Location) {
        // New location has now been determined
        firebaseHelper.updateLocation(location)


    }
}
