package com.alleno.security;

/**
 * Per-view-model component; HiltViewModelFactory reads its view-model map.
 */
public abstract class ViewModelComponent implements dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint {
}
