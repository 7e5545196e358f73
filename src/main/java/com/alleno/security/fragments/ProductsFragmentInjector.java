/*
 * The one method ProductsFragmentBase.inject() calls, passing the attaching fragment.
 */
package com.alleno.security.fragments;

/**
 * ProductsFragmentBase casts its component to this type, so the component must implement it.
 */
public interface ProductsFragmentInjector {
  void injectFragment(ProductsFragment fragment);
}
