/*
 * Lazy initializer that builds the ApiService implementation from NetworkModule's shared Retrofit
 * instance each time it is invoked.
 */
package com.alleno.security.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiServiceProvider extends Lambda<ApiService> implements Function0<ApiService> {
    public static final ApiServiceProvider INSTANCE = new ApiServiceProvider();

    ApiServiceProvider() {
        super(0);
    }

    @Override
    public final ApiService invoke() {
        return NetworkModule.retrofitOf(NetworkModule.INSTANCE).create(ApiService.class);
    }
}
