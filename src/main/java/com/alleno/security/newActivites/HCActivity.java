/*
 * Shows the activity_h_c layout after HCActivityBase's own onCreate has run.
 */
package com.alleno.security.newActivites;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alleno.security.R;

public final class HCActivity extends HCActivityBase {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h_c);
    }
}
