package com.alleno.security.fragments;

/**
 * BindingFragmentBaseAlt casts its component to this type, so the component must implement it.
 */
public interface FragmentComponentInjector {
  void injectFragment(MapSafeFragment fragment);
}
