/*
 * Implementations choose the dispatchers; AppScopes supplies the standard IO and Default ones.
 */
package com.alleno.security.utils

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatchers the repositories and PositionMonitor run their work on. */
interface DispatcherProvider {
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}
