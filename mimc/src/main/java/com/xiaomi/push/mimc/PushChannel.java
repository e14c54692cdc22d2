/*
 * Turns the messaging SDK's channel calls into intents that start XMPushService, one intent per
 * call. A single shared instance holds the application context and the channel id. openChannel
 * sets that id, and every intent built afterwards carries it as "ext_chid". So close, send and
 * reset go to the channel opened last, or to "9" before any open.
 */
package com.xiaomi.push.mimc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.push.mimc.proto.MimcPacket;
import com.xiaomi.push.mimc.proto.UserInfo;
import com.xiaomi.push.service.XMPushService;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * The messaging SDK's channel of the push service: each call starts XMPushService with an intent
 * for it. The service answers through the intents that MimcService takes.
 */
final class PushChannel {
    private static PushChannel instance;

    private final Context context;
    /**
     * Default channel id until openChannel replaces it; every later intent carries whatever value
     * is stored here.
     */
    private String chid = "9";

    private PushChannel(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create one instance. Only the application
     * context is kept, and a context passed after the first call is ignored.
     */
    static synchronized PushChannel getInstance(Context context) {
        if (instance == null) {
            instance = new PushChannel(context.getApplicationContext());
        }
        return instance;
    }

    void openChannel(String userId, String chid, String token, String authMethod, String security,
                     boolean encrypted, List<NameValuePair> capParams, List<NameValuePair> params) {
        this.chid = chid;
        context.startService(intent(XMPushService.ACTION_OPEN_CHANNEL)
                .putExtra("ext_user_id", userId)
                .putExtra("ext_token", token)
                .putExtra("ext_auth_method", authMethod)
                .putExtra("ext_security", security)
                .putExtra("ext_encrypted", encrypted)
                .putExtra("ext_cap_params", TextUtils.join("&", capParams))
                .putExtra("ext_params", TextUtils.join("&", params)));
    }

    void closeChannel(UserInfo user) {
        // The channel is identified by the user's numeric uuid, turned into a string.
        context.startService(intent(XMPushService.ACTION_CLOSE_CHANNEL).putExtra("ext_user_id", String.valueOf(user.getUuid())));
    }

    void sendPacket(UserInfo user, MimcPacket packet) {
        context.startService(intent(XMPushService.ACTION_SEND_MESSAGE)
                .putExtra("ext_user_id", String.valueOf(user.getUuid()))
                .putExtra("ext_packet", packet.toByteArray()));
    }

    void reset() {
        context.startService(intent(XMPushService.ACTION_RESET_CONNECTION));
    }

    private Intent intent(String action) {
        return new Intent(context, XMPushService.class).setAction(action).putExtra("ext_chid", chid);
    }
}
