package com.alleno.security.services;

import com.alleno.security.network.ResultCallAdapterFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import q.u;

final class RetrofitProvider extends Lambda<u> implements Function0<u> {
    public static final RetrofitProvider INSTANCE = new RetrofitProvider();

    RetrofitProvider() {
        super(0);
    }

    @Override
    public final u invoke() {
        // Runs once on first use of retrofit; reading preferences and the client below triggers
        // their own lazy creation.
        u.b builder = new u.b();
        // This address ends in user/, while uploadTaskImages in ApiService names its task/ address
        // in full.
        builder.c("https://backend.example/api/v1/user/");
        builder.a(ResultCallAdapterFactory.Companion.create());
        NetworkModule module = NetworkModule.INSTANCE;
        builder.b(NetworkModule.preferencesOf(module));
        builder.g(NetworkModule.okHttpClientOf(module));
        return builder.e();
    }
}
