package com.alleno.security.newActivites;

/**
 * The component object from generatedComponent() is cast to this to inject FamilySafetyScoreActivity.
 */
public interface FamilySafetyScoreActivityInjector {
  void injectFamilySafetyScoreActivity(FamilySafetyScoreActivity familySafetyScoreActivity);
}
