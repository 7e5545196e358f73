/*
 * Supplies WorkManager's configuration from the application, so that its workers are built by the
 * injected factory.
 */
package com.alleno.security;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

/**
 * The manifest's application. BaseApplication builds the graph and injects workerFactory before
 * onCreate returns; WorkManager creates its workers through it.
 */
public final class AppDelegate extends BaseApplication implements Configuration.Provider {
    /**
     * Stays null until injection has run.
     */
    HiltWorkerFactory workerFactory;

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }
}
