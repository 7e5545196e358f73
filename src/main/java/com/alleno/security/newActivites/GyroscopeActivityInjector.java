/*
 * Single-method contract whose implementation receives a GyroscopeActivity to inject.
 */
package com.alleno.security.newActivites;

public interface GyroscopeActivityInjector {
    void injectGyroscopeActivity(GyroscopeActivity gyroscopeActivity);
}
