/*
 * Ok2Curl logger that writes each generated curl command to logcat at debug level, tagged
 * "Ok2Curl".
 */
package com.alleno.security.services;

import android.util.Log;

final class Ok2CurlLogger implements com.moczul.ok2curl.logger.Loggable {
    public static final Ok2CurlLogger INSTANCE = new Ok2CurlLogger();

    @Override
    public final void log(String it) {
        Log.d("Ok2Curl", it);
    }
}
