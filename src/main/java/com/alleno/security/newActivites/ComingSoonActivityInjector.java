package com.alleno.security.newActivites;

/**
 * The component object from generatedComponent() is cast to this to inject ComingSoonActivity.
 */
public interface ComingSoonActivityInjector {
  void injectComingSoonActivity(ComingSoonActivity comingSoonActivity);
}
