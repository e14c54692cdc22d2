package com.xiaomi.push.mimc;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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

final class ConnectionManager implements MimcOnlineStatusListener {
    /**
     * Both this field and the constructor read MimcClient.context, so that context must be set
     * before the first getInstance call.
     */
    private PushChannel channel = PushChannel.getInstance(MimcClient.context);
    private SharedPreferences preferences;
    /**
     * The token and security key come from the saved preferences or a fresh fetch, and login
     * passes them to openChannel.
     */
    private String securityKey;
    private String token;
    /**
     * This is null until the first login. disconnect, sendPacket, sendPull, sendAck and
     * onStatusChanged all dereference it.
     */
    private User user;

    static class InstanceHolder {
        /**
         * The holder class makes the single instance get built lazily on the first getInstance
         * call.
         */
        static ConnectionManager INSTANCE = new ConnectionManager();
    }

    static ConnectionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    ConnectionManager() {
        // This preferences file holds the keys appacount, uuid, token, security and res.
        this.preferences = MimcClient.context.getSharedPreferences("mimc", Context.MODE_PRIVATE);
    }

    @Override
    public void onStatusChanged(int status, int reason, String message) {
        // The status is stored before the listener is called, so sends made from inside the
        // callback already see the new value.
        this.user.loginStatus = status;
        MimcOnlineStatusListener onlineStatusListener = this.user.getOnlineStatusListener();
        if (onlineStatusListener != null) {
            onlineStatusListener.onStatusChanged(status, reason, message);
        }
    }

    /**
     * Task types 1 to 4 are routed to login, disconnect, sendPacket and sendPull. Any other type
     * is run as a task.
     */
    void dispatch(MimcTask mimcTask) {
        int type = mimcTask.type;
        if (type == 1) {
            login((User) mimcTask.payload);
        } else if (type == 2) {
            disconnect();
        } else if (type == 3) {
            sendPacket((MimcPacket) mimcTask.payload);
        } else if (type == 4) {
            sendPull((User) mimcTask.payload);
        } else {
            mimcTask.run();
        }
    }

    void handleBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }
        // Only intents for channel "9", the id login opens, are handled. All others are dropped.
        if ("9".equals(intent.getStringExtra("ext_chid"))) {
            String action = intent.getAction();
            if ("com.xiaomi.push.new_msg".equals(action)) {
                byte[] rawPacket = intent.getByteArrayExtra("ext_raw_packet");
                try {
                    MimcPacket packet = MimcPacket.parseFrom(rawPacket);
                    MyLog.v("MIMC RCV packet: " + packet.getPacketId());
                    handlePacket(packet);
                    return;
                } catch (InvalidProtocolBufferMicroException e) {
                    // A packet that cannot be parsed is logged and dropped, and no ack is sent for
                    // it.
                    MyLog.w("Parse MIMCPacket failure:" + e.getMessage());
                    return;
                }
            } else if ("com.xiaomi.push.service_started".equals(action)) {
                return;
            } else {
                if ("com.xiaomi.push.channel_opened".equals(action)) {
                    // If the channel opened, this reports success with reason 0. Otherwise it
                    // reports failure with ext_reason (default 0) and the reason message.
                    if (intent.getBooleanExtra("ext_succeeded", false)) {
                        onStatusChanged(MimcConstant.STATUS_LOGIN_SUCCESS, 0, null);
                        return;
                    } else {
                        String reasonMessage = intent.getStringExtra("ext_reason_msg");
                        onStatusChanged(MimcConstant.STATUS_LOGIN_FAIL, intent.getIntExtra("ext_reason", 0), reasonMessage);
                        return;
                    }
                } else if ("com.xiaomi.push.channel_closed".equals(action)) {
                    int reason = intent.getIntExtra("ext_reason", 0);
                    // Reason 15 also resets the channel before the logout is reported. Every other
                    // reason only reports it.
                    if (reason == 15) {
                        this.channel.reset();
                    }
                    onStatusChanged(MimcConstant.STATUS_LOGOUT, reason, null);
                    return;
                } else if (!"com.xiaomi.push.kicked".equals(action)) {
                    return;
                } else {
                    String kickType = intent.getStringExtra("ext_kick_type");
                    String kickReason = intent.getStringExtra("ext_kick_reason");
                    if ("cancel".equals(kickType)) {
                        // A cancel kick reports logout with reason 6 only for multi-login. Other
                        // cancel reasons are ignored.
                        if ("multi-login".equals(kickReason)) {
                            onStatusChanged(MimcConstant.STATUS_LOGOUT, 6, kickReason);
                            return;
                        }
                        return;
                    } else if ("auth".equals(kickType)) {
                        if ("token-expired".equals(kickReason) || "invalid-token".equals(kickReason)) {
                            onStatusChanged(MimcConstant.STATUS_LOGOUT, 5, kickReason);
                            // Fetch a fresh token and log in again.
                            try {
                                // The logout with reason 5 is reported first. A new login is
                                // submitted only if the fetch stored a complete token. The fetch
                                // runs synchronously on this thread, and a MimcException from
                                // login about missing callbacks is swallowed.
                                if (fetchAndStoreToken()) {
                                    this.user.login();
                                    return;
                                }
                                return;
                            } catch (MimcException unused) {
                                return;
                            }
                        } else if ("not-bind".equals(kickReason)) {
                            // Not-bind reports logout with reason -1. Other auth reasons are
                            // ignored.
                            onStatusChanged(MimcConstant.STATUS_LOGOUT, -1, kickReason);
                            return;
                        } else {
                            return;
                        }
                    } else if ("modify".equals(kickType)) {
                        // Modify kicks are ignored whatever their reason.
                        if ("invalid-pid".equals(kickReason)) {
                            return;
                        }
                        return;
                    } else if (!"wait".equals(kickType)) {
                        return;
                    } else {
                        onStatusChanged(MimcConstant.STATUS_LOGOUT, -1, kickReason);
                        return;
                    }
                }
            }
        }
    }

    void handlePacket(MimcPacket packet) {
        try {
            switch (packet.getType()) {
                case 1:
                // Top-level packets of type 1 or 2 are ignored here. Messages arrive only inside a
                // batch.
                case 2:
                    return;
                case 4:
                    // This packet id is the one User.sendMessage or sendGroupMessage returned when
                    // the message was sent.
                    this.user.messageHandler.handleServerAck(ServerAck.parseFrom(packet.getPayload().toByteArray()).getPacketId());
                    return;
                default:
                    // Any other packet carries a batch of messages that is acknowledged by its sequence.
                    List<MimcPacket> packets = PacketList.parseFrom(packet.getPayload().toByteArray()).getPackets();
                    List<MIMCMessage> messages = new ArrayList<>();
                    List<MIMCGroupMessage> groupMessages = new ArrayList<>();
                    for (MimcPacket item : packets) {
                        // Inside a batch, type 1 is a point-to-point message and type 2 a group
                        // message, the same types User uses when sending.
                        if (item.getType() == 1) {
                            messages.add(PacketUtils.toMessage(item));
                        } else if (item.getType() == 2) {
                            groupMessages.add(PacketUtils.toGroupMessage(item));
                        } else {
                            MyLog.w("Bad type :" + item.getType());
                        }
                    }
                    // Each handler is called only when its list is non-empty, with point-to-point
                    // messages before group messages.
                    if (messages.size() > 0) {
                        this.user.messageHandler.handleMessage(messages);
                    }
                    if (groupMessages.size() > 0) {
                        this.user.messageHandler.handleGroupMessage(groupMessages);
                    }
                    // The ack uses the outer packet's sequence and is sent only after both
                    // handlers return. If any item fails to parse, the catch below skips the ack
                    // for the whole batch.
                    sendAck(packet.getSequence());
                    return;
            }
        } catch (InvalidProtocolBufferMicroException unused) {
            MyLog.w("Faile to parse packet id = " + packet.getPacketId());
        }
    }

    /**
     * Builds a SequenceAck as a type-3 packet. It is submitted as a type-3 task so it goes out
     * through sendPacket in order with the other queued tasks.
     */
    void sendAck(long sequence) {
        SequenceAck ack = new SequenceAck();
        ack.setUuid(this.user.getProfile().getUuid());
        ack.setResource(this.user.getProfile().getResource());
        ack.setSequence(sequence);
        MimcPacket packet = new MimcPacket();
        packet.setPacketId(PacketUtils.nextPacketId());
        packet.setPayload(ByteStringMicro.copyFrom(ack.toByteArray()));
        packet.setType(3);
        MimcTask mimcTask = new MimcTask(3, packet);
        MyLog.w("ack sequence:" + sequence);
        mimcTask.submit();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private boolean fetchAndStoreToken() {
        String tokenResponse = this.user.tokenFetcher.fetchToken();
        if (TextUtils.isEmpty(tokenResponse)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(tokenResponse);
            String newToken = json.optString("token");
            String newSecurityKey = json.optString("miUserSecurityKey");
            long uuid = json.optLong("miUserId", 0L);
            if (!TextUtils.isEmpty(newToken) && !TextUtils.isEmpty(newSecurityKey) && uuid != 0) {
                this.token = newToken;
                this.securityKey = newSecurityKey;
                this.user.getProfile().setUuid(uuid);
                SharedPreferences.Editor edit = this.preferences.edit();
                edit.putString("appacount", this.user.getProfile().getAppAccount());
                edit.putLong("uuid", uuid);
                edit.putString("token", this.token);
                edit.putString("security", this.securityKey);
                edit.apply();
                return true;
            }
            return false;
        } catch (JSONException unused) {
            MyLog.w("fetch token failured");
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    void login(User user) {
        boolean needFetchToken;
        // When the user differs from the current one by User.equals, the old channel is closed and
        // its credentials are cleared, which forces a fetch. A first login or the same user keeps
        // the current state.
        if (this.user != null && !this.user.equals(user)) {
            disconnect();
            this.token = null;
            this.securityKey = null;
            needFetchToken = true;
        } else {
            needFetchToken = false;
        }
        this.user = user;
        String savedAccount = this.preferences.getString("appacount", "");
        long savedUuid = this.preferences.getLong("uuid", 0L);
        String resource = this.preferences.getString("res", "");
        String savedToken = this.preferences.getString("token", "");
        String savedSecurityKey = this.preferences.getString("security", "");
        // A saved token is reused only when it was stored for this same app account and is not
        // empty.
        if (savedAccount.equals(this.user.getProfile().getAppAccount()) && !TextUtils.isEmpty(savedToken)) {
            this.token = savedToken;
            this.securityKey = savedSecurityKey;
            this.user.getProfile().setUuid(savedUuid);
        } else {
            needFetchToken = true;
        }
        // If the fetch fails, the token and key keep their earlier values (possibly null) and the
        // channel is still opened with them.
        if (needFetchToken || TextUtils.isEmpty(this.token)) {
            fetchAndStoreToken();
        }
        // The resource is made once from 6 random characters and then saved, so later logins and
        // new processes reuse it.
        if (TextUtils.isEmpty(resource)) {
            resource = PacketUtils.randomString(6);
            this.preferences.edit().putString("res", resource).apply();
        }
        this.user.getProfile().setResource(resource);
        String jid = Long.toString(this.user.getProfile().getUuid()) + "@xiaomi.com/" + resource;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("v", "1"));
        List<NameValuePair> capParams = new ArrayList<>();
        capParams.add(new BasicNameValuePair("cap", ""));
        capParams.add(new BasicNameValuePair("v", Integer.toString(10005)));
        // Opening is asynchronous. Its result comes back as a channel_opened broadcast that
        // handleBroadcast turns into a status change.
        PushChannel.getInstance(MimcClient.context).openChannel(jid, "9", this.token, "XIAOMI-PASS", this.securityKey, false, capParams, params);
    }

    void disconnect() {
        this.channel.closeChannel(this.user.getProfile());
    }

    /**
     * The pull request is built from the current user's profile and sent straight to the channel
     * as a type-5 packet.
     */
    void sendPull(User user) {
        PullRequest request = new PullRequest();
        request.setUuid(this.user.getProfile().getUuid());
        request.setResource(this.user.getProfile().getResource());
        MimcPacket packet = new MimcPacket();
        packet.setPayload(ByteStringMicro.copyFrom(request.toByteArray()));
        packet.setPacketId(PacketUtils.nextPacketId());
        packet.setType(5);
        this.channel.sendPacket(this.user.getProfile(), packet);
    }

    /**
     * Sends through the channel under the current user's profile. Outgoing messages and sequence
     * acks both take this path.
     */
    void sendPacket(MimcPacket packet) {
        this.channel.sendPacket(this.user.getProfile(), packet);
    }
}
