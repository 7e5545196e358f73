package com.alleno.security.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for preferences; RetrofitProvider passes its value to the builder it
 * configures.
 */
final class PreferencesProvider extends Lambda<q.z.a.a> implements Function0<q.z.a.a> {
    public static final PreferencesProvider INSTANCE = new PreferencesProvider();

    PreferencesProvider() {
        super(0);
    }

    @Override
    public final q.z.a.a invoke() {
        return q.z.a.a.f();
    }
}
