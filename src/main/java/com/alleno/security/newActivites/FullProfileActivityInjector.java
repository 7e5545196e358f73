/*
 * Single-method contract whose implementation receives a FullProfileActivity to inject.
 */
package com.alleno.security.newActivites;

public interface FullProfileActivityInjector {
    void injectFullProfileActivity(FullProfileActivity fullProfileActivity);

}
