/*
 * A Robolectric shadow for android.widget.Filter. It sends filter(constraint, listener) straight
 * to the framework's own method, through a reflector marked @Direct.
 */
package com.alleno.security;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's text filtering, as on a device: Android's own Filter, which filters on its worker thread and publishes
 * the results on the thread that made the filter. Robolectric's own Filter runs both at once on the calling thread.
 */
@Implements(Filter.class)
public class WorkerThreadFilter {
    /**
     * The Filter instance this shadow stands for.
     */
    @RealObject
    private Filter filter;

    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        // @Direct calls the real framework method. Calling filter on this object instead would
        // land back in this shadow and recurse.
        reflector(FilterReflector.class, filter).filter(constraint, listener);
    }

    @ForType(Filter.class)
    interface FilterReflector {
        @Direct
        void filter(CharSequence constraint, Filter.FilterListener listener);
    }
}
