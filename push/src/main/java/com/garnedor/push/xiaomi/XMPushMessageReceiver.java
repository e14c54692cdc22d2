package com.garnedor.push.xiaomi;

import android.content.Context;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * The Xiaomi push receiver: keeps the registration id that the Xiaomi push client delivers.
 */
public class XMPushMessageReceiver extends PushMessageReceiver {

    public static String xmToken;

    @Override
    public void onReceiveRegisterResult(Context context, String regId) {
        xmToken = regId;
    }
}
