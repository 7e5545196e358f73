package com.alleno.security.services;

import android.util.Log;

/**
 * Writes each string it receives to logcat at debug level under the Ok2Curl tag.
 */
final class Ok2CurlLogger implements h.h.a.g.a {
    public static final Ok2CurlLogger INSTANCE = new Ok2CurlLogger();

    @Override
    public final void a(String it) {
        Log.d("Ok2Curl", it);
    }
}
