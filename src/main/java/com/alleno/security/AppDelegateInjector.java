/*
 * Sets the worker factory on an AppDelegate by plain field assignment, with no check on either
 * argument.
 */
package com.alleno.security;

import androidx.hilt.work.HiltWorkerFactory;

/**
 * Assigns the field directly, so AppDelegate.workerFactory must stay non-private.
 */
public final class AppDelegateInjector {
    public static void injectWorkerFactory(AppDelegate instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
