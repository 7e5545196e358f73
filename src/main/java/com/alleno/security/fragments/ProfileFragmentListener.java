/*
 * Declares a single callback that receives a ProfileFragment instance.
 */
package com.alleno.security.fragments;

public interface ProfileFragmentListener {
    void onFragmentReady(ProfileFragment fragment);
}
