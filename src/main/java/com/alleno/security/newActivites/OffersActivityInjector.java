/*
 * Single-method contract whose implementation receives an OffersActivity to inject.
 */
package com.alleno.security.newActivites;

public interface OffersActivityInjector {
    void injectOffersActivity(OffersActivity offersActivity);
}
