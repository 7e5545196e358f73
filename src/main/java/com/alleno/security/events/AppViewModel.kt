/*
 * Exposes a stream of one-shot activity actions, typed as LiveData though backed by
 * MutableLiveData, so outside code can only observe it.
 */
package com.alleno.security.events

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Carries actions for the activity that owns it; each is applied once, to that activity.
 */
class AppViewModel : ViewModel() {
    val activityActions: LiveData<Event<(Activity) -> Unit>> = MutableLiveData()
}
