package com.alleno.security.newActivites;

/**
 * The component object from generatedComponent() is cast to this to inject the task details screen.
 */
public interface TaskDetailsActivityInjector {
  void injectTaskDetailsActivity(TaskDetailsActivity taskDetailsActivity);
}
