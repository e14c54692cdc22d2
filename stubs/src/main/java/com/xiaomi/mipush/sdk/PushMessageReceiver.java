/*
 * Stand-in for the Xiaomi push client's receiver base class (its push service can't be had here):
 * the registration result that MiPushClient broadcasts arrives in onReceiveRegisterResult.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(MiPushClient.EXTRA_REG_ID)) {
            onReceiveRegisterResult(context, intent.getStringExtra(MiPushClient.EXTRA_REG_ID));
        }
    }

    public abstract void onReceiveRegisterResult(Context context, String regId);
}
