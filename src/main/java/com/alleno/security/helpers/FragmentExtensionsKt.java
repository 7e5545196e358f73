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
}
