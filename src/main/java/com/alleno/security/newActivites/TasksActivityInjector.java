package com.alleno.security.newActivites;

/**
 * The component object from generatedComponent() is cast to this to inject TasksActivity.
 */
public interface TasksActivityInjector {
  void injectTasksActivity(TasksActivity tasksActivity);
}
