/*
 * Single-method contract whose implementation receives an IamHereNoFearActivity to inject.
 */
package com.alleno.security.newActivites;

public interface IamHereNoFearActivityInjector {
    void injectIamHereNoFearActivity(IamHereNoFearActivity iamHereNoFearActivity);
}
