package com.alleno.security.newActivites;

/**
 * The component object from generatedComponent() is cast to this to inject ViewProductDetails.
 */
public interface ViewProductDetailsInjector {
  void injectViewProductDetails(ViewProductDetails viewProductDetails);
}
