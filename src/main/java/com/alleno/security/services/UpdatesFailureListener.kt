/*
 * Handles a rejected request for fused location updates by logging the exception's message and its
 * string form, nothing more.
 */
package com.alleno.security.services

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

object UpdatesFailureListener : OnFailureListener {

    override fun onFailure(exception: Exception) {
        Timber.d("PositionMonitor ${exception.message}" + " $exception")
    }
}
