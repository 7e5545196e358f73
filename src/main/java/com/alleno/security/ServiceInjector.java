package com.alleno.security;

import com.alleno.security.firebases.MessagingServiceInjector;

/**
 * Per-service component. ComponentService and MessagingServiceBase cast it to their injector
 * interfaces; ApplicationComponentImpl.ServiceComponentImpl implements both inject methods.
 */
public abstract class ServiceInjector implements dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.components.ServiceComponent,
        com.alleno.security.services.ServiceComponent, MessagingServiceInjector {
}
