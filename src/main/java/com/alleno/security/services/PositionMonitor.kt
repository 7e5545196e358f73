/*
 * Requests high-accuracy fused location updates once device location settings are confirmed to
 * satisfy the request, and fans each fix out to the shared current-location holder, to the online
 * tracker, and to the trusted-contacts notification flow. The same lazily created callback object
 * is registered in start and removed in stop, so removal matches the registration. Notification
 * flows are collected in a scope parented by a supervisor job, so one failing collection does not
 * cancel the others.
 */
package com.alleno.security.services

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.alleno.security.firebases.OnlineUserTracker
import com.alleno.security.models.NotifyTrustedContacts
import com.alleno.security.repository.LogRepository
import com.alleno.security.repository.LocationRepository
import com.alleno.security.utils.AppScopes
import com.alleno.security.utils.DispatcherProvider
import com.alleno.security.utils.FlagHolder
import com.alleno.security.utils.UserPrefs
import com.alleno.security.utils.toLocationString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class PositionMonitor (private val context: Context,
                       private val prefManager: UserPrefs,
                       private val logRepository: LogRepository,
                       private val firebaseHelper: OnlineUserTracker) : DispatcherProvider by AppScopes.dispatcherProvider {

    /**
     * Each location result overwrites this reference, so stop cancels only the collection started
     * by the latest result.
     */
    private var fusedJob: Job? = null
    /**
     * One SupervisorJob parents both scopes, so a failing child coroutine does not cancel its
     * siblings.
     */
    private val supervisorJob by lazy { SupervisorJob() }
    private val defaultScope by lazy { CoroutineScope(supervisorJob + default) }
    private val ioScope by lazy { CoroutineScope(supervisorJob + io) }

    /**
     * Lazy so that the exact instance passed to requestLocationUpdates is the one later handed to
     * removeLocationUpdates, which matches callbacks by instance.
     */
    private val fusedLocationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val number = prefManager.getMobile()
                // Stored before any network work so readers of LocationRepository see the fix even
                // if the notify flow fails.
                val location = locationResult.lastLocation
                LocationRepository.setCurrentLocation(location)
                val locationString = location.toLocationString()
                Timber.d("PositionMonitor Location fusedLocationCallback $locationString")
                // Shown to the family only while sharing is on, as HomeActivity does
                if (FlagHolder.isEnabled()) firebaseHelper.updateLocation(location)
                // Collected in defaultScope, so the network work runs off the main looper that
                // delivers this callback; every emission is only logged.
                fusedJob = logRepository.notifyContacts(NotifyTrustedContacts(number, locationString))
                        .onEach { Timber.d("PositionMonitor Location notifyContacts " + it) }
                        .launchIn(defaultScope)
            }
        }
    }

    /**
     * Asks for a fix about every 15000 ms, accepts them no faster than every 10000 ms, and with a
     * displacement of 0 delivers updates even when the device has not moved.
     */
    private fun createLocationRequest(): LocationRequest {
        var mLocationRequest = LocationRequest()

        mLocationRequest.interval = 15*1000
        mLocationRequest.fastestInterval = (10*1000).toLong()
        mLocationRequest.smallestDisplacement = 0f
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        return mLocationRequest
    }

    /**
     * Only reports the current grant; it never asks the user, so permissions must be obtained
     * elsewhere before start.
     */
    private fun hasPermission(perm: String): Boolean {
        return ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED
    }

    private val fusedClient by lazy { LocationServices.getFusedLocationProviderClient(context) }

    /**
     * The lint warning is silenced because the permission result from hasPermission gates the
     * request below.
     */
    @SuppressLint("MissingPermission")
    fun start() {
            val finePermission = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            val coarsePermission = hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

            Timber.d("PositionMonitor start() ACCESS_FINE_LOCATION:$finePermission - ACCESS_COARSE_LOCATION:$coarsePermission")

            if (coarsePermission && coarsePermission) {

                val mLocationRequest = createLocationRequest()
                // Built from the same request that will be registered, so the settings check tests
                // exactly what will be asked for.
                val builder = LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest)
                val mLocationSettingsRequest = builder.build()
                val task = LocationServices.getSettingsClient(context)
                        .checkLocationSettings(mLocationSettingsRequest)

                // Request updates only once the location settings are confirmed
                task.addOnSuccessListener {
                    // Callbacks arrive on the main thread; a rejected request is only logged by
                    // UpdatesFailureListener.
                    fusedClient.requestLocationUpdates(mLocationRequest, fusedLocationCallback, Looper.getMainLooper())
                            .addOnFailureListener(UpdatesFailureListener)
                }

                // A failed settings check is only logged, and no updates are requested in that
                // case.
                task.addOnFailureListener(SettingsFailureListener)

            }
    }

    /**
     * Cancels the newest notify collection and unregisters the callback; fixes already delivered
     * stay in LocationRepository.
     */
    fun stop() {
        Timber.d("PositionMonitor stop")
        fusedJob?.cancel()
        fusedClient.removeLocationUpdates(fusedLocationCallback)
    }
}
