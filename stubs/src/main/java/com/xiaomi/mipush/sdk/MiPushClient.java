/*
 * Stand-in for the Xiaomi push client (its push service can't be had here). registerPush makes a
 * registration id from the app id and key, keeps it, and delivers it to the app's receiver by
 * broadcast, so it arrives after the call returns; unregisterPush forgets it.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_REG_ID = "reg_id";

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = UUID.nameUUIDFromBytes((appId + "/" + appKey + "/" + context.getPackageName()).getBytes()).toString();
        preferences(context).edit().putString(EXTRA_REG_ID, regId).apply();
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_REG_ID, regId));
    }

    public static void unregisterPush(Context context) {
        preferences(context).edit().remove(EXTRA_REG_ID).apply();
    }

    /** The registration id of this app, or null when it is not registered. */
    public static String getRegId(Context context) {
        return preferences(context).getString(EXTRA_REG_ID, null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
