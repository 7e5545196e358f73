package com.alleno.security.fragments;

/**
 * MapsActivityBase and AadhaarRequiredMessageBase cast their component to this type, so the
 * component must implement it.
 */
public interface ActivityComponentInjector {
  void injectActivity(MapsActivity activity);
  void injectActivity(AadhaarRequiredMessage activity);
}
