package com.alleno.security.fragments;

/**
 * BindingFragmentBase casts its component to this type, so the component must implement it.
 */
public interface ProfileFragmentComponent {
  void injectFragment(AuditScreenFragment fragment);
}
