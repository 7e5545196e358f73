package com.alleno.security.newActivites;

/**
 * The component object from generatedComponent() is cast to this to inject ClubTasksFragment.
 */
public interface ClubTasksFragmentInjector {
  void injectClubTasksFragment(ClubTasksFragment clubTasksFragment);
}
