/*
 * Stand-in for the OPPO (Heytap) push client (its push service can't be had here): push is
 * supported on that maker's phones; register answers onRegister with an id made from the key and
 * secret, or an error code and no id when either is empty.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_BAD_APP_KEY = -2;

    public static boolean isSupportPush() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(CODE_BAD_APP_KEY, null);
        } else {
            callback.onRegister(CODE_SUCCESS, UUID.nameUUIDFromBytes((appKey + "/" + appSecret + "/" + context.getPackageName()).getBytes()).toString());
        }
    }
}
