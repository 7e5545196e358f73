/*
 * Every accessor goes through one SharedPreferences instance, opened in the constructor from the
 * private "user_prefs" file. Single-value setters use put, which applies asynchronously.
 * saveLoginResponse and saveProfileData write several keys in one editor so they land together.
 * saveProfileData commits synchronously so it can return the outcome. clear drops every key at
 * once.
 */
package com.alleno.security.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alleno.security.models.GetProfileResponse;
import com.alleno.security.models.LoginResponse;

/**
 * The signed-in user's session and profile, kept in one private SharedPreferences file. A missing
 * string reads as "" for the values screens use without a null check (mobile, token, location,
 * safety score) and as null for the others.
 */
public class UserPrefs {
    /**
     * These are the names stored in the file. Renaming one leaves any value saved under the old
     * name unreadable.
     */
    private static final String FILE = "user_prefs";
    private static final String MOBILE = "mobile";
    private static final String TOKEN = "token";
    private static final String EMAIL = "email";
    private static final String DEVICE_TOKEN = "deviceToken";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String ABOUT = "about";
    private static final String DESIGNATION = "designation";
    private static final String PICTURE = "picture";
    private static final String AUDIT_CREDITS = "auditCredits";
    private static final String GENDER = "gender";
    private static final String DOB = "dob";
    private static final String COLLEGE = "college";
    private static final String LOCATION = "location";
    private static final String SAFETY_SCORE = "safetyScore";
    private static final String LAST_AUDIT_DATE = "lastAuditDate";
    private static final String SQ_ADDED = "sqAdded";
    private static final String FAMILY_ADDED = "familyAdded";

    private final SharedPreferences prefs;

    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * fallback is returned only when the key is absent. A putString with a null value removes the
     * key, so a stored null also reads as the fallback.
     */
    private String get(String key, String fallback) {
        return prefs.getString(key, fallback);
    }

    private void put(String key, String value) {
        // apply updates the in-memory copy at once and writes the file in the background, so a
        // read right afterwards already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /** Stores the session a successful login hands back. */
    public void saveLoginResponse(LoginResponse response) {
        // One editor and one apply make the three values visible together. A null field in the
        // response removes its key.
        prefs.edit()
                .putString(TOKEN, response.getToken())
                .putString(MOBILE, response.getMobile())
                .putString(EMAIL, response.getEmail())
                .apply();
    }

    /** Stores the fetched profile; true once it is written, false when there is none. */
    public boolean saveProfileData(GetProfileResponse.ProfileData data) {
        // A null profile writes nothing, so the previously stored values stay in place.
        if (data == null) {
            return false;
        }
        // commit blocks until the file is written and returns whether it succeeded, which becomes
        // this method's result.
        return prefs.edit()
                .putString(FIRST_NAME, data.getFname())
                .putString(LAST_NAME, data.getLname())
                .putString(ABOUT, data.getAbout())
                .putString(DESIGNATION, data.getDesignation())
                .putString(PICTURE, data.getUserProfilePicture())
                .putString(AUDIT_CREDITS, data.getCredits())
                .putString(GENDER, data.getGender())
                .putString(DOB, data.getDob())
                .commit();
    }

    /** Logout: forgets the session and the profile. */
    public void clear() {
        // Besides the session, this also removes deviceToken, the boolean flags, the location, the
        // safety score and the audit values.
        prefs.edit().clear().apply();
    }

    public String getMobile() {
        return get(MOBILE, "");
    }

    public String getToken() {
        return get(TOKEN, "");
    }

    public boolean isTokenEmpty() {
        // A token that was never saved reads as "", so it counts as empty just like an explicitly
        // empty one.
        return getToken().isEmpty();
    }

    public String getEmail() {
        return get(EMAIL, null);
    }

    public String getDeviceToken() {
        return get(DEVICE_TOKEN, null);
    }

    public void setDeviceToken(String deviceToken) {
        put(DEVICE_TOKEN, deviceToken);
    }

    public String getFirstName() {
        return get(FIRST_NAME, null);
    }

    public void setFirstName(String firstName) {
        put(FIRST_NAME, firstName);
    }

    public String getLastName() {
        return get(LAST_NAME, null);
    }

    public void setLastName(String lastName) {
        put(LAST_NAME, lastName);
    }

    public String getFullName() {
        // Missing parts read as "". With neither name stored the result is a single space, and
        // with only a first name X stored it is "X " with a trailing space.
        return get(FIRST_NAME, "") + " " + get(LAST_NAME, "");
    }

    public String getDesignation() {
        return get(DESIGNATION, null);
    }

    public String getPicture() {
        return get(PICTURE, "");
    }

    public void setPicture(String picture) {
        put(PICTURE, picture);
    }

    public String getDob() {
        return get(DOB, null);
    }

    public void setDob(String dob) {
        put(DOB, dob);
    }

    public String getGender() {
        return get(GENDER, null);
    }

    public String getAuditCredits() {
        return get(AUDIT_CREDITS, null);
    }

    public void setAuditCredits(String auditCredits) {
        put(AUDIT_CREDITS, auditCredits);
    }

    /** Position of the user's college in the profile spinner. */
    public int getCollege() {
        // Stored as an int, unlike the other values. An unset position reads as 0, the first
        // spinner entry.
        return prefs.getInt(COLLEGE, 0);
    }

    /** Last audited place, e.g. "A, B". */
    public String getLocation() {
        return get(LOCATION, "");
    }

    public void setLocation(String location) {
        put(LOCATION, location);
    }

    public String getSafetyScore() {
        return get(SAFETY_SCORE, "");
    }

    public void setSafetyScore(String safetyScore) {
        put(SAFETY_SCORE, safetyScore);
    }

    public String getLastAuditDate() {
        return get(LAST_AUDIT_DATE, null);
    }

    public void setLastAuditDate(String lastAuditDate) {
        put(LAST_AUDIT_DATE, lastAuditDate);
    }

    /** Security questions are set: the SOS button needs them. */
    public boolean isSqAdded() {
        // Defaults to false, so a user with nothing stored counts as having no security questions.
        return prefs.getBoolean(SQ_ADDED, false);
    }

    public void setSqAdded(boolean sqAdded) {
        prefs.edit().putBoolean(SQ_ADDED, sqAdded).apply();
    }

    public void setFamilyAdded(boolean familyAdded) {
        prefs.edit().putBoolean(FAMILY_ADDED, familyAdded).apply();
    }
}
