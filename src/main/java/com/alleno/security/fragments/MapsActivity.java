package com.alleno.security.fragments;

import com.alleno.security.firebases.OnlineUserTracker;
import com.alleno.security.utils.UserPrefs;

/**
 * The activity InjectableFragmentActivity injects. Nothing in the app starts it; it holds the two
 * fields the DI graph sets (ActivityInjectionHelper) and shows no content of its own.
 */
public final class MapsActivity extends InjectableFragmentActivity {
    UserPrefs prefManager;
    OnlineUserTracker locationUploader;
}
