/*
 * Adapts a LiveData observer to one-shot events: onChanged asks each Event for content not yet
 * handled and passes it on, otherwise does nothing.
 */
package com.alleno.security.events

import androidx.lifecycle.Observer

/**
 * Hands the content of each event to onEventUnhandledContent once; an event already handled is
 * skipped.
 */
class ActivityObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
