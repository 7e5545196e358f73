package com.alleno.security.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import com.alleno.security.helpers.MapHelpersKt
import timber.log.Timber

object TrackingConnection : ServiceConnection {

    /**
     * Set only by the connection callbacks; startTracking itself leaves it unchanged.
     */
    private var isBound = false

    /** The application context startTracking bound with; stopTracking unbinds from it. */
    private var boundContext: Context? = null

    fun startTracking(context: Context?) {
        Timber.d("PositionMonitor startTrackingService isBoundToTrackingService=$isBound")
        // If we are not already connected to TrackingService, then start it and bind to it
        if (!isBound) {
            val serviceIntent = Intent(context, TrackingService::class.java)
            // On API 26+ the service must call startForeground soon after this; onStartCommand
            // does so. A null context skips every call.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context?.startForegroundService(serviceIntent)
            } else {
                context?.startService(serviceIntent)
            }

            context?.applicationContext?.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE)
            boundContext = context?.applicationContext
        }
    }

    /**
     * Unbinds, so that the service, once it stops itself, is destroyed and its location updates
     * end; the next SOS starts it again.
     */
    fun stopTracking() {
        boundContext?.unbindService(this)
        boundContext = null
        isBound = false
        MapHelpersKt.locationSharingStopped()
    }

    /** Called by Android when TrackingService connects. */
    override fun onServiceConnected(className: ComponentName, binder: IBinder?) {
        Timber.d("PositionMonitor onServiceConnected")
        isBound = true
        val service = (binder as TrackingService.TrackingServiceBinder).service
    }

    override fun onServiceDisconnected(className: ComponentName) {
        Timber.d("PositionMonitor onServiceDisconnected")
        isBound = false
    }
}
