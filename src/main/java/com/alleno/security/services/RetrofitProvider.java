/*
 * Lazy initializer for the app's single Retrofit instance, which ApiServiceProvider and
 * MapsServiceProvider both create services from. It fixes the base URL for relative endpoint paths
 * and adds the Result call adapter. It also adds the Gson converter and the shared OkHttp client,
 * both taken from NetworkModule.
 */
package com.alleno.security.services;

import com.alleno.security.network.ResultCallAdapterFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

final class RetrofitProvider extends Lambda<Retrofit> implements Function0<Retrofit> {
    public static final RetrofitProvider INSTANCE = new RetrofitProvider();

    RetrofitProvider() {
        super(0);
    }

    @Override
    public final Retrofit invoke() {
        // Runs once on first use of retrofit; reading gsonConverterFactory and the client below triggers
        // their own lazy creation.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://backend.example/api/v1/user/");
        // Lets methods declared to return Result, such as notifyTrustedContacts, be adapted
        // instead of failing when the service is created.
        builder.addCallAdapterFactory(ResultCallAdapterFactory.Companion.create());
        NetworkModule module = NetworkModule.INSTANCE;
        builder.addConverterFactory(NetworkModule.gsonConverterFactoryOf(module));
        builder.client(NetworkModule.okHttpClientOf(module));
        return builder.build();
    }
}
