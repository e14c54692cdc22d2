/*
 * A process-wide singleton that runs one user's session over the push channel with id "9". Queued
 * tasks are routed by type through dispatchAction to login, logout, packet send or pull. Incoming
 * intents go through handleIntent, which turns channel events into status changes or passes
 * packets to handlePacket. handlePacket splits bundled messages, hands them to the user's message
 * handler and acknowledges the bundle's sequence. The user, token and security key are shared
 * state, persisted in the "mimc" preferences so that loadCachedUser can rebuild a session when an
 * intent arrives before any login.
 */
package com.xiaomi.push.mimc;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.xiaomi.channel.commonutils.logger.MyLog;
import com.xiaomi.push.mimc.proto.MimcPacket;
import com.xiaomi.push.mimc.proto.PacketList;
import com.xiaomi.push.mimc.proto.PullRequest;
import com.xiaomi.push.mimc.proto.SequenceAck;
import com.xiaomi.push.mimc.proto.ServerAck;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class MimcSession implements MimcOnlineStatusListener {

    /**
     * The holder is initialized on the first getInstance call, and the constructor reads
     * MimcClient.context, so that context must be set before then.
     */
    static class InstanceHolder {
        static MimcSession instance;

        static {
            instance = new MimcSession();
        }
    }

    static MimcSession getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Elapsed-realtime timestamp of the last pull sent, 0 until the first one.
     */
    private long lastSyncTime;
    /**
     * Current user, null until login or loadCachedUser sets it; onStatusChanged, sendAck, logout
     * and the send paths dereference it.
     */
    private User user;
    private String token;
    private String securityKey;
    private SharedPreferences preferences;
    private PushChannel channel;

    MimcSession() {
        preferences = MimcClient.context.getSharedPreferences("mimc", Context.MODE_PRIVATE);
        channel = PushChannel.getInstance(MimcClient.context);
    }

    @Override
    public void onStatusChanged(int status, int errType, String errReason) {
        // Records the status on the user before notifying, so the user reflects it even when no
        // listener is registered.
        user.loginStatus = status;
        MimcOnlineStatusListener listener = user.getOnlineStatusListener();
        if (listener != null) {
            listener.onStatusChanged(status, errType, errReason);
        }
    }

    /**
     * Type codes are 1 login, 2 logout, 3 send packet and 4 pull, and the payload must match the
     * cast for each; any other type runs the task itself.
     */
    void dispatchAction(MimcTask action) {
        switch (action.type) {
            case 1:
                login((User) action.payload);
                break;
            case 2:
                logout();
                break;
            case 3:
                sendPacket((MimcPacket) action.payload);
                break;
            case 4:
                sendPull((User) action.payload);
                break;
            default:
                action.run();
                break;
        }
    }

    void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Intents for other channel ids are ignored; "9" is the id login passes to openChannel.
        if (!"9".equals(intent.getStringExtra("ext_chid"))) {
            return;
        }
        // Rebuilds a user from preferences when none is set, so the handlers below can reach user
        // after a process restart.
        loadCachedUser();
        final String action = intent.getAction();
        if ("com.xiaomi.push.new_msg".equals(action)) {
            final byte[] data = intent.getByteArrayExtra("ext_raw_packet");
            try {
                MimcPacket packet = MimcPacket.parseFrom(data);
                MyLog.v("MIMC RCV packet: " + packet.getPacketId());
                handlePacket(packet);
            } catch (InvalidProtocolBufferMicroException e) {
                // A packet that fails to parse is logged and dropped, with no ack sent.
                MyLog.w("Parse MIMCPacket failure:" + e.getMessage());
            }

        } else if ("com.xiaomi.push.service_started".equals(action)) {
        } else if ("com.xiaomi.push.channel_closed".equals(action)) {
            // A missing reason extra reads as 0.
            int errType = intent.getIntExtra("ext_reason", 0);
            if (errType == 15) {
                // Reason 15 resets the channel before the logout status is reported.
                channel.reset();
            }
            onStatusChanged(MimcConstant.STATUS_LOGOUT, errType, null);
        } else if ("com.xiaomi.push.kicked".equals(action)) {
            String type = intent.getStringExtra("ext_kick_type");
            String reason = intent.getStringExtra("ext_kick_reason");
            if ("cancel".equals(type)) {
                if ("multi-login".equals(reason)) {
                    // A multi-login cancel is reported as logout with error type 6; other cancel
                    // reasons are ignored.
                    onStatusChanged(MimcConstant.STATUS_LOGOUT, 6, reason);
                }
            } else if ("auth".equals(type)) {
                if ("token-expired".equals(reason)
                        || "invalid-token".equals(reason)) {
                    // Logout is reported first with type 5. The session logs in again only if a
                    // new token was fetched, parsed and stored, and a MimcException from that
                    // attempt ends handling quietly.
                    onStatusChanged(MimcConstant.STATUS_LOGOUT, 5, reason);
                    // Fetch a fresh token and log in again
                    try {
                        if (parseAndStoreToken()) {
                            user.login();
                        }
                    } catch (MimcException e) {
                        return;
                    }
                } else if ("not-bind".equals(reason)) {
                    onStatusChanged(MimcConstant.STATUS_LOGOUT, -1, reason);
                }
            } else if ("modify".equals(type)) {
                if ("invalid-pid".equals(reason)) {
                }
            } else if ("wait".equals(type)) {
                onStatusChanged(MimcConstant.STATUS_LOGOUT, -1, reason);
            }
        } else if ("com.xiaomi.push.channel_opened".equals(action)) {
            // A missing success extra counts as a failed open.
            boolean success = intent.getBooleanExtra("ext_succeeded", false);
            if (success) {
                onStatusChanged(MimcConstant.STATUS_LOGIN_SUCCESS, 0, null);
            } else {
                String reason = intent.getStringExtra("ext_reason_msg");
                int errType = intent.getIntExtra("ext_reason", 0);
                onStatusChanged(MimcConstant.STATUS_LOGIN_FAIL, errType, reason);
            }
        }
    }

    /**
     * Types 1 and 2 arriving on their own are ignored, type 4 carries a server ack, and any other
     * type is parsed as a PacketList bundle. A payload that fails to parse is logged, and no ack
     * is sent for it.
     */
    void handlePacket(MimcPacket packet) {
        try {
            switch (packet.getType()) {
                case 1:
                case 2:
                    break;
                case 4:
                    ServerAck serverAck = ServerAck.parseFrom(packet.getPayload().toByteArray());
                    user.messageHandler.handleServerAck(serverAck.getPacketId());
                    break;
                default:
                    // A bundle of single and group messages
                    final List<MimcPacket> packets = PacketList.parseFrom(packet.getPayload().toByteArray()).getPackets();
                    final List<MIMCMessage> messageList = new ArrayList<>();
                    final List<MIMCGroupMessage> groupMessageList = new ArrayList<>();
                    // Items whose type is neither 1 nor 2 are logged and dropped, but the bundle
                    // is still acknowledged.
                    for (MimcPacket p : packets) {
                        if (p.getType() == 1) {
                            messageList.add(PacketUtils.toMessage(p));
                        } else if (p.getType() == 2) {
                            groupMessageList.add(PacketUtils.toGroupMessage(p));
                        } else {
                            MyLog.w("Bad type :" + p.getType());
                        }
                    }
                    if (messageList.size() > 0) {
                        user.messageHandler.handleMessage(messageList);
                    }
                    if (groupMessageList.size() > 0) {
                        user.messageHandler.handleGroupMessage(groupMessageList);
                    }
                    // The ack uses the outer bundle's sequence and is sent only after both
                    // handlers return.
                    sendAck(packet.getSequence());
                    break;
            }
        } catch (InvalidProtocolBufferMicroException e) {
            MyLog.w("Faile to parse packet id = " + packet.getPacketId());
        }
    }

    /**
     * Wraps the uuid, resource and sequence in a type-3 packet and submits it as a type-3 task, so
     * dispatchAction sends it through sendPacket.
     */
    void sendAck(long sequence) {
        SequenceAck data = new SequenceAck();
        data.setUuid(user.getProfile().getUuid());
        data.setResource(user.getProfile().getResource());
        data.setSequence(sequence);

        MimcPacket packet = new MimcPacket();
        packet.setPacketId(PacketUtils.nextPacketId());
        packet.setPayload(ByteStringMicro.copyFrom(data.toByteArray()));
        packet.setType(3);
        MimcTask ack = new MimcTask(3, packet);
        MyLog.w("ack sequence:" + sequence);
        ack.submit();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private boolean parseAndStoreToken() {
        String tokenResponse = user.tokenFetcher.fetchToken();
        if (TextUtils.isEmpty(tokenResponse)) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(tokenResponse);
            String tk = obj.optString("token");
            String sk = obj.optString("miUserSecurityKey");
            long uid = obj.optLong("miUserId", 0);
            if (TextUtils.isEmpty(tk)
                    || TextUtils.isEmpty(sk)
                    || uid == 0) {
                return false;
            }
            this.token = tk;
            this.securityKey = sk;
            this.user.getProfile().setUuid(uid);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("appid", user.getProfile().getAppId());
            editor.putString("appacount", user.getProfile().getAppAccount());
            editor.putLong("uuid", uid);

            editor.putString("token", this.token);
            editor.putString("security", this.securityKey);
            editor.apply();
            return true;
        } catch (JSONException e) {
            MyLog.w("fetch token failured");
            return false;
        }
    }

    /**
     * Does nothing when a user exists; otherwise it builds one from preferences, falling back to 0
     * and "" for anything never stored.
     */
    private void loadCachedUser() {
        if (user != null) {
            return;
        }
        long appid = preferences.getLong("appid", 0);
        String appAccount = preferences.getString("appacount", "");
        long uuid = preferences.getLong("uuid", 0);
        String res = preferences.getString("res", "");

        String token = preferences.getString("token", "");
        String security = preferences.getString("security", "");

        this.user = new User(appid, appAccount);
        this.user.getProfile().setUuid(uuid);
        this.user.getProfile().setResource(res);
        this.token = token;
        this.securityKey = security;
    }

    /**
     * Resolves credentials from memory, preferences or a fresh fetch, fixes a per-device resource,
     * then asks the channel to open; the outcome arrives later as a channel_opened intent.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    void login(User user) {
        boolean clear = false;
        // Switching to a different user logs out the previous one and drops the in-memory
        // credentials, forcing a fetch below.
        if (this.user != null && !this.user.equals(user)) {
            this.logout();
            clear = true;
            this.token = null;
            this.securityKey = null;
        }
        this.user = user;
        long appid = preferences.getLong("appid", 0);
        String appAccount = preferences.getString("appacount", "");
        long uuid = preferences.getLong("uuid", 0);
        String res = preferences.getString("res", "");

        String token = preferences.getString("token", "");
        String security = preferences.getString("security", "");

        // The cached token is reused only when the stored app id and account both match and the
        // token is non-empty. For example, stored app id 5 with account "a" against a user with
        // app id 5 and account "b" forces a fetch.
        if (!(appid == this.user.getProfile().getAppId()
                && appAccount.equals(this.user.getProfile().getAppAccount()))
                || TextUtils.isEmpty(token)) {
            clear = true;
        } else {
            this.token = token;
            this.securityKey = security;
            this.user.getProfile().setUuid(uuid);
        }
        if (clear || TextUtils.isEmpty(this.token)) {
            parseAndStoreToken();
        }

        // The resource is six random characters, generated once and persisted, so later logins on
        // this device, including user switches, reuse it.
        if (TextUtils.isEmpty(res)) {
            res = PacketUtils.randomString(6);
            preferences.edit().putString("res", res)
                    .apply();
        }
        this.user.getProfile().setResource(res);

        final String jid = Long.toString(this.user.getProfile().getUuid())
                + '@' + "xiaomi.com"
                + '/' + res;

        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("v", "1"));

        final List<NameValuePair> capParams = new ArrayList<NameValuePair>();
        capParams.add(new BasicNameValuePair("cap", ""));
        // The capability parameters report the client version code, 10006.
        capParams.add(new BasicNameValuePair("v", Integer.toString(MimcConstant.VERSION_CODE)));

        PushChannel.getInstance(MimcClient.context)
                .openChannel(jid, "9", this.token, "XIAOMI-PASS", securityKey, false,
                        capParams, params);
    }

    /**
     * Requires a non-null user, because its profile identifies the channel to close.
     */
    void logout() {
        channel.closeChannel(user.getProfile());
    }

    void sendPull(User user) {
        // elapsedRealtime is unaffected by wall-clock changes. Pulls go out at most once per 30 s,
        // and since lastSyncTime starts at 0, one is skipped only within 30 s of boot.
        long current = SystemClock.elapsedRealtime();
        if (current - lastSyncTime < 30 * 1000) {
            return;
        }
        // The timestamp is taken before the packet is built, so every pull attempt that passes the
        // check starts a new 30 s window.
        lastSyncTime = current;
        PullRequest data = new PullRequest();

        // The profile comes from the session's current user.
        data.setUuid(this.user.getProfile().getUuid());
        data.setResource(this.user.getProfile().getResource());

        MimcPacket packet = new MimcPacket();
        packet.setPayload(ByteStringMicro.copyFrom(data.toByteArray()));
        packet.setPacketId(PacketUtils.nextPacketId());
        packet.setType(5);
        // Pulls go straight to the channel as type 5 packets, not through an action.
        channel.sendPacket(this.user.getProfile(), packet);
    }

    /**
     * Sends under the current user's profile; this is the path for type-3 tasks, including the
     * acks built by sendAck.
     */
    void sendPacket(MimcPacket packet) {
        channel.sendPacket(user.getProfile(), packet);
    }

}
