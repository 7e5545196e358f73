/*
 * The method TasksFragmentBase.inject() calls with the attaching TasksFragment.
 */
package com.alleno.security.fragments;

/**
 * TasksFragmentBase casts its component to this type, so the component must implement it.
 */
public interface TasksFragmentComponent {
  void injectFragment(TasksFragment fragment);
}
