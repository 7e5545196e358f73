/*
 * Loads an image URL into an image view with Glide, in two overloads. A plain ImageView gets a 100
 * by 100 pixel override, while a CircleImageView is loaded at Glide's default size. Both skip null
 * or empty URLs and views whose context is not an Activity, and neither starts a request for a
 * finishing or destroyed activity.
 */
package com.alleno.security.helpers;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

public final class GlideImageUtilsKt {
    public static final void loadImageWithGlide(ImageView imageView, String url) {
        Activity activity;
        // A null or empty URL leaves the view unchanged.
        if (url != null && url.length() != 0) {
            Context context = imageView.getContext();
            if (context != null && (context instanceof Activity)) {
                activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // overrideOf(100, 100) fixes the requested target size at 100x100, and
                    // dontAnimate drops the transition so the image appears at once.
                    Glide.with(activity).load(url).apply(RequestOptions.overrideOf(100, 100)).dontAnimate().into(imageView);
                }
            }
        }
    }

    public static final void loadImageWithGlide(CircleImageView imageView, String url) {
        Activity activity;
        if (url != null && url.length() != 0) {
            Context context = imageView.getContext();
            if (context != null && (context instanceof Activity)) {
                activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Glide.with(activity).load(url).dontAnimate().into(imageView);
                }
            }
        }
    }
}
