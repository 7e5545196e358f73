/*
 * Lazy initializer that creates MapsService from the shared Retrofit; absolute URLs passed to its
 * methods override the user base URL.
 */
package com.alleno.security.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MapsServiceProvider extends Lambda<MapsService> implements Function0<MapsService> {
    public static final MapsServiceProvider INSTANCE = new MapsServiceProvider();

    MapsServiceProvider() {
        super(0);
    }

    @Override
    public final MapsService invoke() {
        return NetworkModule.retrofitOf(NetworkModule.INSTANCE).create(MapsService.class);
    }
}
