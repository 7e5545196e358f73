package com.alleno.security.newActivites;

/**
 * The component object from e() is cast to this to inject webViewsActivity.
 */
public interface WebViewsActivityInjector {
  void injectWebViewsActivity(webViewsActivity webViewsActivity);
}
