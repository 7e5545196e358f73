package com.alleno.security.newActivites;

/**
 * The component object from generatedComponent() is cast to this to inject the splash screen.
 */
public interface SplashScreenActivityInjector {
  void injectSplashScreenActivity(SplashScreenActivity splashScreenActivity);
}
