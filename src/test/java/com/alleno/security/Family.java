/*
 * Helpers for the family and SOS tests. home grants location, signs in, and sends a fix. It waits
 * until LocationRepository reads that fix and then stores trusted contacts through the API. fix
 * feeds a GPS location to the shadow LocationManager. goOnline writes a position under Firebase
 * Realtime Database's online_users, and online mirrors that node into a live map through a
 * listener.
 */
package com.alleno.security;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.models.AddTrustedContacts;
import com.alleno.security.models.User;
import com.alleno.security.models.UserLocation;
import com.alleno.security.repository.LocationRepository;
import com.alleno.security.services.NetworkModule;
import com.beust.klaxon.JsonObject;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Trusted contacts, location fixes and Firebase's online_users, for the family and SOS tests. */
final class Family {

    private Family() {
    }

    /** Signed in with location allowed, these trusted contacts stored (named "Ravi <mobile>") and a fix at 12.97,77.59. */
    static HomeActivity home(String email, String mobile, String... contacts) {
        // Granted before Home starts, so its location requests are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = SignedIn.home(email, mobile, "Female");
        fix(12.97, 77.59);
        // Exact double comparison holds because the same literal is passed through unchanged.
        AppHost.waitFor(() -> LocationRepository.getCurrentLatitude() == 12.97);
        if (contacts.length > 0) {
            ArrayList<JsonObject> list = new ArrayList<>();
            for (String contact : contacts) {
                // Each contact's mobile also ends its name, so tests can tell contacts apart by
                // mobile.
                list.add(new JsonObject(Map.of("name", "Ravi " + contact, "relation", "Brother", "mobile", contact)));
            }
            try {
                // Sent synchronously with execute, so the contacts exist before home returns; an
                // IOException is rethrown unchecked.
                NetworkModule.INSTANCE.getApiService().trustedContacts(new AddTrustedContacts(mobile, list)).execute();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return home;
    }

    /** A location fix, as the device's GPS reports it. */
    static void fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        // Both clocks are set to now, so the fix counts as current, and simulateLocation delivers
        // it to the registered listeners.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    /** A phone sharing its position, as OnlineUserTracker writes it. */
    static void goOnline(String mobile, double lat, double lng) {
        FirebaseDatabase.getInstance().getReference().child("online_users").child(mobile).setValue(new UserLocation(lat, lng, mobile));
        // Idle, so listeners on online_users see the write before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latitude of each mobile under online_users, kept up to date. */
    static Map<String, Double> online() {
        Map<String, Double> online = new HashMap<>();
        // The listener is never removed, so the returned map keeps changing as later writes come
        // in.
        FirebaseDatabase.getInstance().getReference().child("online_users").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previous) {
                // Each child is read as a User, and only its latitude is kept under the child's
                // key.
                online.put(snapshot.getKey(), snapshot.getValue(User.class).getLat());
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previous) {
                // A change overwrites the entry under the same key, just as an add does.
                onChildAdded(snapshot, previous);
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                online.remove(snapshot.getKey());
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previous) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idle, so onChildAdded has run for the children already present before the map is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return online;
    }
}
