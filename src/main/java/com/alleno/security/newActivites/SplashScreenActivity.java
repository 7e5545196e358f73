/*
 * A launcher screen whose onCreate runs straight through: it sets the layout, starts the next
 * activity and finishes.
 */
package com.alleno.security.newActivites;

import android.content.Intent;
import android.os.Bundle;

import com.alleno.security.R;
import com.alleno.security.utils.UserPrefs;

/**
 * The launcher. It shows the splash layout and hands on to FirstActivity, the entry screen, which
 * itself sends a stored session on to sign-in.
 */
public final class SplashScreenActivity extends SplashScreenActivityBase {
    UserPrefs userPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        startActivity(new Intent(this, FirstActivity.class));
        // Finishing removes the splash from the back stack, so Back from FirstActivity does not
        // return here.
        finish();
    }
}
