/*
 * Single-method contract whose implementation receives an HCActivity to inject.
 */
package com.alleno.security.newActivites;

public interface HCActivityInjector {
    void injectHCActivity(HCActivity hcActivity);
}
