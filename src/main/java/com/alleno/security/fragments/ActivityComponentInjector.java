package com.alleno.security.fragments;

/**
 * InjectableFragmentActivity and GeneratedBaseActivity cast their component to this type, so the
 * component must implement it.
 */
public interface ActivityComponentInjector {
  void injectActivity(MapsActivity activity);
  void injectActivity(AadhaarRequiredMessage activity);
}
