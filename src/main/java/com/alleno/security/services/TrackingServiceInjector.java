/*
 * Static field setters for TrackingService injection, each writing one field directly with no
 * checks; setLocationTracker assigns positionMonitor.
 */
package com.alleno.security.services;

import com.alleno.security.firebases.OnlineUserTracker;

public final class TrackingServiceInjector {

    public static void setLocationTracker(TrackingService instance, PositionMonitor object) { // throws nothing
        instance.positionMonitor = object;
    }

    public static void setFirebaseNotifier(TrackingService instance, OnlineUserTracker object) { // throws nothing
        instance.firebaseHelper = object;
    }

}
