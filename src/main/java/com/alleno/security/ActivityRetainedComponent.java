package com.alleno.security;

/**
 * Component that outlives configuration changes. ActivityComponentManager takes the activity
 * builder from it, and the retained view model ends its lifecycle through it.
 */
public abstract class ActivityRetainedComponent implements dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
}
