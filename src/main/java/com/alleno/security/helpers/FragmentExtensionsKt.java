/*
 * Java-callable toast helpers for fragments that forward to MapHelpersKt, plus a kotlin.Lazy that
 * keeps no value.
 */
package com.alleno.security.helpers;

import androidx.fragment.app.Fragment;

/**
 * The toasts fragments show, as MapHelpersKt shows them: a server message long, anything else
 * short.
 */
public final class FragmentExtensionsKt {
    private FragmentExtensionsKt() {
    }

    public static void showToast(Fragment fragment, String message) {
        MapHelpersKt.showShortToast(fragment, message);
    }

    public static void showMessage(Fragment fragment, String message) {
        MapHelpersKt.showLongToast(fragment, message);
    }

    /**
     * A view lookup that runs on every read, so a fragment whose view is made again finds the new
     * view's widgets.
     */
    public static <T> kotlin.Lazy<T> viewLookup(final kotlin.jvm.functions.Function0<T> lookup) {
        // getValue calls lookup on every read and stores nothing, so isInitialized can report true
        // without any first read having happened.
        return new kotlin.Lazy<T>() {
            @Override
            public T getValue() {
                return lookup.invoke();
            }

            @Override
            public boolean isInitialized() {
                return true;
            }
        };
    }
}
