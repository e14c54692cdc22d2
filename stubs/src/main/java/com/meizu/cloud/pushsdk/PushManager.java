/*
 * Stand-in for the Meizu push client (its push service can't be had here): register keeps a push
 * id made from the app id and key; getPushId returns it.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        String pushId = UUID.nameUUIDFromBytes((appId + "/" + appKey + "/" + context.getPackageName()).getBytes()).toString();
        context.getSharedPreferences("mzpush", Context.MODE_PRIVATE).edit().putString("push_id", pushId).apply();
    }

    public static String getPushId(Context context) {
        return context.getSharedPreferences("mzpush", Context.MODE_PRIVATE).getString("push_id", null);
    }
}
