/*
 * Declares one callback that receives a SpecialTasksFragment instance.
 */
package com.alleno.security.newActivites;

public interface SpecialTasksCallback {
    void onSpecialTasksReady(SpecialTasksFragment specialTasksFragment);
}
