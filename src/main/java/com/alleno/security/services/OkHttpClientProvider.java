/*
 * Lazy initializer that builds an OkHttpClient from NetworkModule's configured builder; each
 * invoke calls build again and gets a new client.
 */
package com.alleno.security.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

final class OkHttpClientProvider extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public static final OkHttpClientProvider INSTANCE = new OkHttpClientProvider();

    OkHttpClientProvider() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        return NetworkModule.okHttpBuilderOf(NetworkModule.INSTANCE).build();
    }
}
