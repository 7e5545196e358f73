/*
 * One entry point, taking the fragment; MapSafeFragmentBase.inject() calls it at most once.
 */
package com.alleno.security.fragments;

/**
 * MapSafeFragmentBase casts its component to this type, so the component must implement it.
 */
public interface MapSafeFragmentInjector {
  void injectFragment(MapSafeFragment fragment);
}
