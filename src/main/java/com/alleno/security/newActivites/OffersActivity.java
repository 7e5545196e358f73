/*
 * Shows the offers layout and does nothing else.
 */
package com.alleno.security.newActivites;

import android.os.Bundle;

import com.alleno.security.R;

public final class OffersActivity extends OffersActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);


    }
}
