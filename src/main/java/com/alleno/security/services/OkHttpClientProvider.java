package com.alleno.security.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import n.c0;

/**
 * Lazy initializer for okHttpClient; it builds from NetworkModule's shared builder once that
 * class's static setup has run.
 */
final class OkHttpClientProvider extends Lambda<c0> implements Function0<c0> {
    public static final OkHttpClientProvider INSTANCE = new OkHttpClientProvider();

    OkHttpClientProvider() {
        super(0);
    }

    @Override
    public final c0 invoke() {
        return NetworkModule.okHttpBuilderOf(NetworkModule.INSTANCE).c();
    }
}
