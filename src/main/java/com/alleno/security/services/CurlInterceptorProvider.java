package com.alleno.security.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for chuckerInterceptor; each invoke creates a new instance wired to the shared
 * Ok2CurlLogger.
 */
final class CurlInterceptorProvider extends Lambda<h.h.a.b> implements Function0<h.h.a.b> {
    public static final CurlInterceptorProvider INSTANCE = new CurlInterceptorProvider();

    CurlInterceptorProvider() {
        super(0);
    }

    @Override
    public final h.h.a.b invoke() {
        return new h.h.a.b(Ok2CurlLogger.INSTANCE);
    }
}
