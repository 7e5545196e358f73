package com.alleno.security.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for preferences; RetrofitProvider passes its value to the builder it
 * configures.
 */
final class PreferencesProvider extends Lambda<retrofit2.converter.gson.GsonConverterFactory> implements Function0<retrofit2.converter.gson.GsonConverterFactory> {
    public static final PreferencesProvider INSTANCE = new PreferencesProvider();

    PreferencesProvider() {
        super(0);
    }

    @Override
    public final retrofit2.converter.gson.GsonConverterFactory invoke() {
        return retrofit2.converter.gson.GsonConverterFactory.create();
    }
}
