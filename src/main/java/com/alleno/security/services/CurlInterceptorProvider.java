package com.alleno.security.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for curlInterceptor; each invoke creates a new instance wired to the shared
 * Ok2CurlLogger.
 */
final class CurlInterceptorProvider extends Lambda<com.moczul.ok2curl.CurlInterceptor> implements Function0<com.moczul.ok2curl.CurlInterceptor> {
    public static final CurlInterceptorProvider INSTANCE = new CurlInterceptorProvider();

    CurlInterceptorProvider() {
        super(0);
    }

    @Override
    public final com.moczul.ok2curl.CurlInterceptor invoke() {
        return new com.moczul.ok2curl.CurlInterceptor(Ok2CurlLogger.INSTANCE);
    }
}
