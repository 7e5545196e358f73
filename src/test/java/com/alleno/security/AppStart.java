/*
 * Launches the app from its launcher intent and follows the chain of started activities. For each
 * screen it prints the class name, whether it is finishing, and its visible texts, and it stops at
 * the first screen that started nothing.
 */
package com.alleno.security;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test (surefire leaves it out; the README's start command runs it): the app opened from
 * its MAIN/LAUNCHER intent with the stub backend up, printing what each screen shows until it settles.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppHost.start();
        Activity screen = AppHost.launch();
        while (true) {
            System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
            AppHost.texts(screen).forEach(text -> System.out.println("   " + text));
            // peek leaves the intent queued, so next can still take it and build the following
            // screen.
            if (org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() == null) {
                break;
            }
            screen = AppHost.next(screen);
        }
    }
}
