/*
 * Shows one web page in a WebView: the default address, or the privacy policy address when the
 * launching intent's "flag" extra equals "privacy_policy". onCreate keeps the view in the public
 * webView field and installs a client that loads followed links in place. It then turns on
 * JavaScript and file access, tries to enable HTML5 storage and cache settings by reflection, and
 * finally loads the chosen address.
 */
package com.alleno.security.newActivites;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alleno.security.R;

import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.internal.Intrinsics;

public final class webViewsActivity extends WebViewsActivityBase {
    private static final String TAG;
    /**
     * Changed only in onCreate, before loadUrl reads it.
     */
    private String url = "https://www.vendor.example/";
    public WebView webView;

    /** Keeps every followed link inside this web view. */
    private final class UrlOverrideClient extends WebViewClient {
        public UrlOverrideClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(str, "url");
            // Loading the address here and returning true tells the WebView the navigation is
            // already handled, so it does not load the link a second time.
            webView.loadUrl(str);
            return true;
        }
    }

    static {
        TAG = "webView";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_views);
        View findViewById = findViewById(R.id.simpleWebView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.simpleWebView)");
        WebView webView2 = (WebView) findViewById;
        this.webView = webView2;
        Object obj = null;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("simpleWebView");
            throw null;
        } else {
            // Installed before any page loads, so links and redirects from the first page are
            // handled by this client too.
            webView2.setWebViewClient(new UrlOverrideClient());
            // hasExtra only proves the key exists. If the stored value is null, checkNotNull below
            // throws and onCreate fails. Any other value, such as "terms", keeps the default page.
            if (getIntent().hasExtra("flag")) {
                Intent intent = getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "intent");
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    obj = extras.get("flag");
                }
                Intrinsics.checkNotNull(obj);
                if (Intrinsics.areEqual(obj, "privacy_policy")) {
                    this.url = "https://www.vendor.example/privacypolicy/";
                }
            }
            WebView webView3 = this.webView;
            if (webView3 != null) {
                WebSettings settings = webView3.getSettings();
                Intrinsics.checkNotNullExpressionValue(settings, "simpleWebView.settings");
                // Both settings are applied before loadUrl, so they already hold for the first
                // page.
                settings.setJavaScriptEnabled(true);
                settings.setAllowFileAccess(true);
                if (Build.VERSION.SDK_INT >= 5) {
                    // HTML5 storage settings are set by reflection, as some of them are missing on newer platforms.
                    try {
                        // The calls run in order inside one try, so the first failure ends the
                        // block. For example, if setAppCacheMaxSize is missing, DOM storage, the
                        // database flag and the database path stay applied, but the cache path and
                        // the cache flag are never set.
                        String str = TAG;
                        Log.e(str, "Enabling HTML5-Features");
                        Class[] clsArr = new Class[1];
                        Class<Boolean> cls = Boolean.TYPE;
                        Intrinsics.checkNotNullExpressionValue(cls, "java.lang.Boolean.TYPE");
                        clsArr[0] = cls;
                        WebSettings.class.getMethod("setDomStorageEnabled", clsArr).invoke(settings, new Object[]{Boolean.TRUE});
                        Class[] clsArr2 = new Class[1];
                        Intrinsics.checkNotNullExpressionValue(cls, "java.lang.Boolean.TYPE");
                        clsArr2[0] = cls;
                        WebSettings.class.getMethod("setDatabaseEnabled", clsArr2).invoke(settings, new Object[]{Boolean.TRUE});
                        // Both paths sit under /data/data and the app's package name: one for
                        // databases, one for cache.
                        WebSettings.class.getMethod("setDatabasePath", new Class[]{String.class}).invoke(settings, new Object[]{"/data/data/" + getPackageName() + "/databases/"});
                        Class[] clsArr3 = new Class[1];
                        Class<Long> cls2 = Long.TYPE;
                        Intrinsics.checkNotNullExpressionValue(cls2, "java.lang.Long.TYPE");
                        clsArr3[0] = cls2;
                        // 8388608 is 8 × 1024 × 1024.
                        WebSettings.class.getMethod("setAppCacheMaxSize", clsArr3).invoke(settings, new Object[]{8388608});
                        WebSettings.class.getMethod("setAppCachePath", new Class[]{String.class}).invoke(settings, new Object[]{"/data/data/" + getPackageName() + "/cache/"});
                        Class[] clsArr4 = new Class[1];
                        Intrinsics.checkNotNullExpressionValue(cls, "java.lang.Boolean.TYPE");
                        clsArr4[0] = cls;
                        WebSettings.class.getMethod("setAppCacheEnabled", clsArr4).invoke(settings, new Object[]{Boolean.TRUE});
                        Log.e(str, "Enabled HTML5-Features");
                    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                        // Only these three reflection exceptions are caught. Logging the failure
                        // lets the page below still load with whatever settings were applied.
                        Log.e(TAG, "Reflection fail", e);
                    }
                }
                WebView webView4 = this.webView;
                if (webView4 != null) {
                    // Loaded last, once the client and settings are in place.
                    webView4.loadUrl(this.url);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("simpleWebView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("simpleWebView");
                throw null;
            }
        }
    }
}
