/*
 * Static wrappers in a class that cannot be instantiated, so Java callers reach the MapHelpersKt
 * toast functions with a fragment and a message.
 */
package com.alleno.security.utils;

import androidx.fragment.app.Fragment;

import com.alleno.security.helpers.MapHelpersKt;

/**
 * Toasts for task fragments, as ClubTasksFragment shows them: a server message long, a failure
 * short.
 */
public final class FragmentExtensions {
    private FragmentExtensions() {
    }

    public static void showMessage(Fragment fragment, String message) {
        MapHelpersKt.showLongToast(fragment, message);
    }

    public static void showErrorMessage(Fragment fragment, String message) {
        MapHelpersKt.showShortToast(fragment, message);
    }
}
