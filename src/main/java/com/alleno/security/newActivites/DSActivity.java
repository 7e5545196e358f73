/*
 * Screen that only sets activity_d_s as its content view after the superclass onCreate.
 */
package com.alleno.security.newActivites;

import android.os.Bundle;

import com.alleno.security.R;

public final class DSActivity extends DSActivityBase
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_d_s);
    }
}
