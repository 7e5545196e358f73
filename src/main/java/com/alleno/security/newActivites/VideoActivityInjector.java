package com.alleno.security.newActivites;

/**
 * The component object from e() is cast to this to inject VideoActivity.
 */
public interface VideoActivityInjector {
  void injectVideoActivity(VideoActivity videoActivity);
}
