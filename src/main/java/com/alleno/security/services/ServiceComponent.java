/*
 * Injection entry point that ComponentService.inject calls to fill a TrackingService's fields.
 */
package com.alleno.security.services;

public interface ServiceComponent {
    void inject(TrackingService v);
}
