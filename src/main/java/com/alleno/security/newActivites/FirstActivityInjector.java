/*
 * Contract that FirstActivityBase casts its generated component to before injecting.
 */
package com.alleno.security.newActivites;

public interface FirstActivityInjector {
    void injectFirstActivity(FirstActivity firstActivity);
}
