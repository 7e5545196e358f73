package com.alleno.security.newActivites;

/**
 * The component object from e() is cast to this to inject ClubTasksFragment.
 */
public interface ClubTasksFragmentInjector {
  void injectClubTasksFragment(ClubTasksFragment clubTasksFragment);
}
