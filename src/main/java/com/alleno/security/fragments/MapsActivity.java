/*
 * Both fields are package-private and stay null until MapsActivityBase injects the activity when
 * its context becomes available.
 */
package com.alleno.security.fragments;

import com.alleno.security.firebases.OnlineUserTracker;
import com.alleno.security.utils.UserPrefs;

/**
 * The activity MapsActivityBase injects. Nothing in the app starts it; it holds the two
 * fields the DI graph sets (MapsActivityFieldInjector) and shows no content of its own.
 */
public final class MapsActivity extends MapsActivityBase {
    UserPrefs prefManager;
    OnlineUserTracker locationUploader;
}
