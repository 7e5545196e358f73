/*
 * Shows activity_about_us_page as the whole screen. super.onCreate runs first, so the base class's
 * setup precedes the layout.
 */
package com.alleno.security.newActivites;

import android.os.Bundle;

import com.alleno.security.R;

/**
 * The About us page FullProfileActivity opens; it only shows its layout.
 */
public final class AboutUsPage extends AboutUsPageBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_page);
    }
}
