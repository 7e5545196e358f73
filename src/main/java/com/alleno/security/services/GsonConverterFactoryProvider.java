/*
 * A singleton zero-argument function object that NetworkModule passes to lazy.
 * GsonConverterFactory.create() therefore runs only when the value is first read, using a default
 * Gson instance.
 */
package com.alleno.security.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for gsonConverterFactory; RetrofitProvider passes its value to the builder it
 * configures.
 */
final class GsonConverterFactoryProvider extends Lambda<retrofit2.converter.gson.GsonConverterFactory> implements Function0<retrofit2.converter.gson.GsonConverterFactory> {
    public static final GsonConverterFactoryProvider INSTANCE = new GsonConverterFactoryProvider();

    GsonConverterFactoryProvider() {
        // The 0 given to Lambda is the function's arity, which matches Function0.
        super(0);
    }

    @Override
    public final retrofit2.converter.gson.GsonConverterFactory invoke() {
        return retrofit2.converter.gson.GsonConverterFactory.create();
    }
}
