package com.alleno.security.fragments;

/**
 * InjectableFragmentActivity casts its component to this type, so the component must implement it.
 */
public interface ActivityComponentInjector {
  void injectActivity(MapsActivity activity);
}
