/*
 * The one entry point AuditScreenFragmentBase.inject() calls, at most once per fragment.
 */
package com.alleno.security.fragments;

/**
 * AuditScreenFragmentBase casts its component to this type, so the component must implement it.
 */
public interface AuditScreenFragmentInjector {
  void injectFragment(AuditScreenFragment fragment);
}
