package com.alleno.security.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for loggingInterceptor; the instance it returns has its level set to NONE.
 */
final class LoggingInterceptorProvider extends Lambda<n.l0.a> implements Function0<n.l0.a> {
    public static final LoggingInterceptorProvider INSTANCE = new LoggingInterceptorProvider();

    LoggingInterceptorProvider() {
        super(0);
    }

    @Override
    public final n.l0.a invoke() {
        n.l0.a logging = new n.l0.a(null, 1, null);
        logging.b(n.l0.a.a_2.NONE);
        return logging;
    }
}
