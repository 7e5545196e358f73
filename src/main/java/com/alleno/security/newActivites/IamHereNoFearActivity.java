/*
 * Loads a fixed web page in a WebView with JavaScript enabled and keeps link navigation inside it
 * through UrlLoadingClient.
 */
package com.alleno.security.newActivites;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alleno.security.R;

public final class IamHereNoFearActivity extends IamHereNoFearActivityBase  {
    private android.webkit.WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iam_here_no_fear);
        android.view.View view = findViewById(R.id.webview);
        webView = (android.webkit.WebView) view;

        android.webkit.WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Without a client, followed links would be offered to other apps, such as a browser.
        webView.setWebViewClient(new UrlLoadingClient());
        webView.loadUrl("https://www.awareness-site.example/");
    }
}
