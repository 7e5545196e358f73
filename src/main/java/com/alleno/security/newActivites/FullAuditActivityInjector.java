/*
 * Single-method contract whose implementation receives a FullAduitActivity to inject.
 */
package com.alleno.security.newActivites;

public interface FullAuditActivityInjector {
    void injectFullAuditActivity(FullAduitActivity fullAduitActivity);
}
