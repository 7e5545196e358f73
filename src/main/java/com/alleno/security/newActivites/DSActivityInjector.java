package com.alleno.security.newActivites;

/**
 * The component object from generatedComponent() is cast to this to inject DSActivity.
 */
public interface DSActivityInjector {
  void injectDSActivity(DSActivity dsActivity);
}
