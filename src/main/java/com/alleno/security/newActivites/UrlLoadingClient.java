/*
 * Serves as the WebView client for IamHereNoFearActivity.
 */
package com.alleno.security.newActivites;

import androidx.annotation.Nullable;

/** Keeps every followed link inside the WebView. */
public final class UrlLoadingClient extends android.webkit.WebViewClient {
    UrlLoadingClient() {}

    public boolean shouldOverrideUrlLoading(@Nullable android.webkit.WebView view, @Nullable String url) {
        if(url != null && view != null) {
            view.loadUrl(url);
        }

        // Returning true tells the WebView the load was handled here, so it starts no navigation
        // of its own.
        return true;
    }
}
