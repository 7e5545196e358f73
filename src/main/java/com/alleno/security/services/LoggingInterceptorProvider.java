/*
 * Lazy initializer for an OkHttp logging interceptor whose level is set to NONE. With that level
 * it logs neither request nor response lines; raising the level is the only change needed to turn
 * logging on.
 */
package com.alleno.security.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoggingInterceptorProvider extends Lambda<okhttp3.logging.HttpLoggingInterceptor> implements Function0<okhttp3.logging.HttpLoggingInterceptor> {
    public static final LoggingInterceptorProvider INSTANCE = new LoggingInterceptorProvider();

    LoggingInterceptorProvider() {
        super(0);
    }

    @Override
    public final okhttp3.logging.HttpLoggingInterceptor invoke() {
        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
        return logging;
    }
}
