/*
 * Single method through which the application component injects an AppDelegate.
 */
package com.alleno.security;

/**
 * BaseApplication.onCreate casts the application component to this type and injects AppDelegate
 * through it.
 */
public interface AppDelegateGeneratedInjector {
    void injectAppDelegate(AppDelegate appDelegate);
}
