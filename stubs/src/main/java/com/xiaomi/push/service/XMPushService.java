/*
 * Stand-in for the vendor's push service and the server behind it (not rebuilt here). It answers
 * the messaging SDK's channel intents as the service would, with intents to the app's service for
 * those actions: an open with com.xiaomi.push.channel_opened (succeeded when a token came), a
 * close with com.xiaomi.push.channel_closed. Sent packets, resets and network changes are taken
 * and logged.
 */
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.xiaomi.channel.commonutils.logger.MyLog;

public class XMPushService extends Service {
    public static final String ACTION_OPEN_CHANNEL = "com.xiaomi.push.OPEN_CHANNEL";
    public static final String ACTION_CLOSE_CHANNEL = "com.xiaomi.push.CLOSE_CHANNEL";
    public static final String ACTION_SEND_MESSAGE = "com.xiaomi.push.SEND_MESSAGE";
    public static final String ACTION_RESET_CONNECTION = "com.xiaomi.push.RESET_CONNECTION";
    public static final String ACTION_NETWORK_STATUS_CHANGED = "com.xiaomi.push.network_status_changed";
    /** ext_reason of a refused open: no token to log in with. */
    public static final int REASON_NO_TOKEN = 7;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        MyLog.v("XMPushService: " + action);
        if (ACTION_OPEN_CHANNEL.equals(action)) {
            Intent opened = answer(intent, "com.xiaomi.push.channel_opened");
            if (TextUtils.isEmpty(intent.getStringExtra("ext_token"))) {
                opened.putExtra("ext_succeeded", false)
                        .putExtra("ext_reason", REASON_NO_TOKEN)
                        .putExtra("ext_reason_msg", "no token");
            } else {
                opened.putExtra("ext_succeeded", true);
            }
            startService(opened);
        } else if (ACTION_CLOSE_CHANNEL.equals(action)) {
            startService(answer(intent, "com.xiaomi.push.channel_closed"));
        }
        return START_NOT_STICKY;
    }

    private Intent answer(Intent request, String action) {
        return new Intent(action).setPackage(getPackageName()).putExtra("ext_chid", request.getStringExtra("ext_chid"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
