package com.alleno.security.newActivites;

/**
 * The component object from e() is cast to this to inject ComingSoonActivity.
 */
public interface ComingSoonActivityInjector {
  void injectComingSoonActivity(ComingSoonActivity comingSoonActivity);
}
