package com.alleno.security.services;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import n.c0;

import q.u;

/**
 * Process-wide holder for the network objects; each Lazy is built on its first getValue, so
 * nothing is created until a service or client is requested.
 */
public final class NetworkModule {
    public static final NetworkModule INSTANCE = new NetworkModule();

    private static final Lazy preferences = LazyKt.lazy(PreferencesProvider.INSTANCE);
    private static final Lazy okHttpClient = LazyKt.lazy(OkHttpClientProvider.INSTANCE);
    private static final Lazy chuckerInterceptor = LazyKt.lazy(CurlInterceptorProvider.INSTANCE);
    private static final Lazy loggingInterceptor = LazyKt.lazy(LoggingInterceptorProvider.INSTANCE);
    private static final c0.a okHttpBuilder;

    static {
        // The builder is set up in the static initializer, not lazily, so it already exists when
        // OkHttpClientProvider reads it through okHttpBuilderOf.
        c0.a builder = new c0.a();
        builder.e(60L, TimeUnit.SECONDS);
        okHttpBuilder = builder;
    }

    /**
     * retrofit reads preferences and okHttpClient when built; Lazy resolves that order on demand,
     * so declaration order does not matter.
     */
    private static final Lazy retrofit = LazyKt.lazy(RetrofitProvider.INSTANCE);

    private static final Lazy apiService = LazyKt.lazy(ApiServiceProvider.INSTANCE);
    private static final Lazy mapsService = LazyKt.lazy(MapsServiceProvider.INSTANCE);
    private NetworkModule() {
    }

    /**
     * Static bridges let the provider lambdas reach the private getters; okHttpBuilderOf ignores
     * its argument.
     */
    public static final q.z.a.a preferencesOf(NetworkModule module) {
        return module.getPreferences();
    }

    public static final u retrofitOf(NetworkModule module) {
        return module.getRetrofit();
    }

    public static final c0.a okHttpBuilderOf(NetworkModule module) {
        return okHttpBuilder;
    }

    public static final c0 okHttpClientOf(NetworkModule module) {
        return module.getOkHttpClient();
    }

    public final MapsService getMapsService() {
        return (MapsService) mapsService.getValue();
    }

    public final ApiService getApiService() {
        return (ApiService) apiService.getValue();
    }

    private final q.z.a.a getPreferences() {
        return (q.z.a.a) preferences.getValue();
    }

    private final u getRetrofit() {
        return (u) retrofit.getValue();
    }

    private final c0 getOkHttpClient() {
        return (c0) okHttpClient.getValue();
    }
}
