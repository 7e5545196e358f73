package com.alleno.security.newActivites;

/**
 * The component object from generatedComponent() is cast to this to inject the checkout activity.
 */
public interface CheckOutActivityInjector {
  void injectCheckOutActivity(CheckOutActivity checkOutActivity);
}
