/*
 * Broadcast receiver that, after the device finishes booting, resets the shared count flow in
 * AppStateFlows to 0 and logs the value before and after.
 */
package com.alleno.security.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class NotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must match exactly (ignoreCase is false); a null intent or action never
        // matches, so the receiver does nothing.
        if (kotlin.text.StringsKt.equals(intent != null ? intent.getAction() : null, "android.intent.action.BOOT_COMPLETED", false)) {
            AppStateFlows appStateFlows = AppStateFlows.INSTANCE;
            Log.e("beforeUpdate::", "check:" + appStateFlows.getCountFlow().getValue().intValue());
            appStateFlows.getCountFlow().setValue(0);
            Log.e("afterUpdate::", "check:" + appStateFlows.getCountFlow().getValue().intValue());
        }
    }
}
