/*
 * Stand-in for the Meizu push client's receiver base class (its push service can't be had here).
 * The push service's broadcast names the event in EXTRA_EVENT and carries the notification.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_MESSAGE = "message";

    /**
     * This stub only passes on the arrived, clicked and deleted notification events and never
     * calls the register, unregister, push-switch, tag or alias status callbacks, unlike the Meizu
     * push SDK, whose receiver reports those results too.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        MzPushMessage message = (MzPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        String event = String.valueOf(intent.getStringExtra(EXTRA_EVENT));
        switch (event) {
            case "arrived":
                onNotificationArrived(context, message);
                break;
            case "clicked":
                onNotificationClicked(context, message);
                break;
            case "deleted":
                onNotificationDeleted(context, message);
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public void onNotificationClicked(Context context, MzPushMessage msg) {
    }

    public void onNotificationArrived(Context context, MzPushMessage msg) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage msg) {
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
    }
}
