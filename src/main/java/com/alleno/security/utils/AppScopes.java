/*
 * dispatcherProvider maps io and default onto the library's shared Dispatchers.IO and
 * Dispatchers.Default. defaultScope runs on Dispatchers.Default under a SupervisorJob.
 */
package com.alleno.security.utils;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Process-wide coroutine plumbing: the real dispatchers, and one long-lived scope whose failed
 * children don't cancel each other.
 */
public final class AppScopes {
    public static final DispatcherProvider dispatcherProvider = new DispatcherProvider() {
        @Override
        public CoroutineDispatcher getIo() {
            return Dispatchers.getIO();
        }

        @Override
        public CoroutineDispatcher getDefault() {
            return Dispatchers.getDefault();
        }
    };

    /**
     * SupervisorJob(null) has no parent, and nothing in this class cancels the scope, so its
     * coroutines run for as long as the process unless they are cancelled one by one.
     */
    private static final CoroutineScope defaultScope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    private AppScopes() {
    }

    public static DispatcherProvider getDispatcherProvider() {
        return dispatcherProvider;
    }

    public static CoroutineScope getDefaultScope() {
        return defaultScope;
    }
}
