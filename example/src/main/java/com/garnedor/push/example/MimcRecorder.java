/*
 * Acts as the messaging app for the tests. A single object serves as a user's status listener,
 * message handler and token fetcher, recording what the SDK calls it with in thread-safe lists,
 * and sent reads back the packets the SDK handed the push service.
 */
package com.garnedor.push.example;

import android.content.Intent;

import com.xiaomi.push.mimc.MIMCGroupMessage;
import com.xiaomi.push.mimc.MIMCMessage;
import com.xiaomi.push.mimc.MIMCTokenFetcher;
import com.xiaomi.push.mimc.MimcMessageHandler;
import com.xiaomi.push.mimc.MimcOnlineStatusListener;
import com.xiaomi.push.mimc.User;
import com.xiaomi.push.mimc.proto.MimcPacket;
import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the messaging SDK hands the app, and what it sent to the push service. */
class MimcRecorder implements MimcOnlineStatusListener, MimcMessageHandler, MIMCTokenFetcher {
    /**
     * Its miUserId, 1001, is the uuid that MimcIncomingTest expects in the ack sent after this
     * login.
     */
    static final String TOKEN = "{\"token\":\"t-1\",\"miUserSecurityKey\":\"k-1\",\"miUserId\":1001}";

    /** "status errType errReason" of each change. */
    final List<String> statuses = new CopyOnWriteArrayList<>();
    final List<MIMCMessage> messages = new CopyOnWriteArrayList<>();
    final List<MIMCGroupMessage> groupMessages = new CopyOnWriteArrayList<>();
    final List<String> serverAcks = new CopyOnWriteArrayList<>();
    /**
     * Tests set token to null to make a login find no token; fetches counts fetchToken calls, so a
     * test can tell a cached token from a new fetch.
     */
    volatile String token = TOKEN;
    volatile int fetches;

    /**
     * Registers this one recorder in all three roles, so every callback of the new user lands
     * here.
     */
    User user(String account) {
        User user = new User(2882303761517L, account);
        user.registerOnlineStatusListener(this);
        user.registerMessageHandler(this);
        user.registerTokenFetcher(this);
        return user;
    }

    @Override
    public void onStatusChanged(int status, int errType, String errReason) {
        statuses.add(status + " " + errType + " " + errReason);
    }

    @Override
    public void handleMessage(List<MIMCMessage> list) {
        messages.addAll(list);
    }

    @Override
    public void handleGroupMessage(List<MIMCGroupMessage> list) {
        groupMessages.addAll(list);
    }

    @Override
    public void handleServerAck(String packetId) {
        serverAcks.add(packetId);
    }

    @Override
    public String fetchToken() {
        fetches++;
        return token;
    }

    /** The packets handed to the push service since Host.ran was last cleared. */
    static List<MimcPacket> sent() throws Exception {
        // Only intents that Host.settle ran are seen, so settle must run after the sends, and ran
        // should be cleared beforehand to drop older packets; each send intent's ext_packet extra
        // is parsed back into a packet.
        List<MimcPacket> packets = new ArrayList<>();
        for (Intent intent : Host.ran) {
            if (XMPushService.ACTION_SEND_MESSAGE.equals(intent.getAction())) {
                packets.add(MimcPacket.parseFrom(intent.getByteArrayExtra("ext_packet")));
            }
        }
        return packets;
    }
}
