/*
 * A single switch that starts off. @Volatile makes a write on one thread visible to reads on any
 * other thread.
 */
package com.alleno.security.utils

/**
 * Whether the user's location is being shared with family. HomeActivity writes its own fixes to
 * the online users only while this is on.
 */
object FlagHolder {
    @Volatile
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled
}
