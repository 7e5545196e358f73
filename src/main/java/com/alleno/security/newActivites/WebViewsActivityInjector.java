package com.alleno.security.newActivites;

/**
 * The component object from generatedComponent() is cast to this to inject webViewsActivity.
 */
public interface WebViewsActivityInjector {
  void injectWebViewsActivity(webViewsActivity webViewsActivity);
}
