/*
 * Holds a value created on first use from the init function. get returns the stored value when
 * there is one, otherwise the cached value, and otherwise runs init and keeps its result. If init
 * returns null, nothing is cached, so init runs again on the next call.
 */
package com.alleno.security.utils;

import kotlin.jvm.functions.Function0;

public abstract class LazyValue {
    private Object value;
    private Object stored;
    private final Function0 init;

    public Object getStored() {
        return stored;
    }

    public LazyValue(final Function0 init) {
        // A null init is rejected here with an exception, before any get.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(init, "init");
        this.init = init;
    }

    // Prefers the stored value, otherwise creates one from init once and caches it.
    public Object get() {
        Object stored = getStored();
        if (stored != null) {
            return stored;
        }
        Object obj = this.value;
        if (obj != null) {
            return obj;
        }
        Object b = init.invoke();
        this.value = b;
        return b;
    }

}
