/*
 * Single-method contract whose implementation receives a MyNavigationActivity to inject.
 */
package com.alleno.security.newActivites;

public interface MyNavigationActivityInjector {
    void injectMyNavigationActivity(MyNavigationActivity myNavigationActivity);
}
