/*
 * Activity-scoped helpers that send a profile-image update to the API, build a Directions API
 * request URL from two coordinates and the repository's travel mode, render a view into a bitmap,
 * and show short or long toasts. The update call runs asynchronously through Retrofit's enqueue.
 * Its callbacks report the server's message back through the two toast helpers on the same
 * activity.
 */
package com.alleno.security.helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.alleno.security.models.ResponseBody;
import com.alleno.security.models.UpdateProfile;
import com.alleno.security.repository.GoogleRepository;
import com.alleno.security.services.NetworkModule;

import retrofit2.Response;

public final class ActivityHelpersKt {
    public static final void updateProfileImage(Activity activity, String profileImg, String mobile) {
        // Only the mobile number and image are sent; the other five UpdateProfile fields are
        // passed as null.
        NetworkModule.INSTANCE.getApiService().updateProfile(new UpdateProfile(mobile, profileImg, null, null, null, null, null)).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // A null body yields null here, so the status check fails without dereferencing
                // it. On success the message is shown as a short toast. Any other status with a
                // message shows it as a long toast, and a null body shows nothing.
                if ("success".equals(body != null ? body.getStatus() : null)) {
                    String message = body.getMessage();
                    if (message != null) {
                        showShortToast(activity, message);
                    }
                } else if (body != null && body.getMessage() != null) {
                    showLongToast(activity, body.getMessage());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                // On a network or conversion failure the stack trace is logged, and the exception
                // message, when present, is shown as a long toast.
                throwable.printStackTrace();
                if (throwable.getMessage() != null) {
                    showLongToast(activity, throwable.getMessage());
                }
            }
        });
    }

    public static final String getDirectionsUrl(Activity activity, LatLng from, LatLng to) {
        StringBuilder originBuilder = new StringBuilder().append("origin=");
        Object originLat = from.latitude;
        StringBuilder originWithLat = originBuilder.append(originLat).append(",");
        Object originLng = from.longitude;
        String str_origin = originWithLat.append(originLng).toString();
        String str_dest = "destination=" + to.latitude + "," + to.longitude;
        // Example: from (12.5, 77.1) to (13.0, 77.6) gives origin=12.5,77.1&destination=13.0,77.6,
        // followed by the fixed sensor, key and alternatives parameters.
        String parameters = str_origin + "&" + str_dest + "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY&alternatives=true";
        StringBuilder urlBuilder = new StringBuilder().append("https://maps.googleapis.com/maps/api/directions/json?");
        Object mode = GoogleRepository.getMode();
        // The mode parameter is placed first, so the query reads
        // mode=...&origin=...&destination=... and then the fixed parameters.
        return urlBuilder.append("mode=" + mode + "&" + parameters).toString();
    }

    public static final Bitmap captureBitmapFromView(Activity activity, View v) {
        Bitmap result = null;
        // A view with no measured height yet is measured and laid out at the origin first, so it
        // has a size to draw at.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
            result = b;
        } else {
            // Otherwise it draws at the size it was measured at.
            Bitmap b2 = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c2 = new Canvas(b2);
            // The view is re-laid out at its current bounds before drawing into a bitmap sized by
            // its measured dimensions.
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c2);
            result = b2;
        }
        return result;
    }

    /**
     * Both toast helpers use the activity as the context and differ only in duration.
     */
    public static final void showLongToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static final void showShortToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
