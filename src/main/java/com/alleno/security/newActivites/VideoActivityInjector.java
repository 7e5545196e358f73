package com.alleno.security.newActivites;

/**
 * The component object from generatedComponent() is cast to this to inject VideoActivity.
 */
public interface VideoActivityInjector {
  void injectVideoActivity(VideoActivity videoActivity);
}
