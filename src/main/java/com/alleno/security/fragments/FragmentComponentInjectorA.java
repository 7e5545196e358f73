package com.alleno.security.fragments;

/**
 * InjectableFragmentA casts its component to this type, so the component must implement it.
 */
public interface FragmentComponentInjectorA {
  void injectFragment(ProductsFragment fragment);
}
