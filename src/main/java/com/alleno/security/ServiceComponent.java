package com.alleno.security;

/**
 * The application-level component that ApplicationComponentImpl extends. Hilt's managers reach the
 * service and retained-activity builders through these entry points, and BaseApplication injects
 * AppDelegate through AppDelegateGeneratedInjector.
 */
public abstract class ServiceComponent implements dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        AppDelegateGeneratedInjector {
}
