/*
 * Provides static helpers for MIMC packets: packet ids, random strings, and turning incoming
 * payloads into the public message types. The converters also record each sender's uuid in
 * MessageIdCache, so a later outgoing message can carry the peer's uuid.
 */
package com.xiaomi.push.mimc;

import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.xiaomi.push.mimc.proto.GroupMessage;
import com.xiaomi.push.mimc.proto.MimcPacket;
import com.xiaomi.push.mimc.proto.P2PMessage;

import java.util.Random;

final class PacketUtils {
    private static long idCounter = 0L;
    /**
     * The prefix is chosen once when the class loads, and ids take the form prefix-counter.
     */
    private static String idPrefix = com.xiaomi.smack.util.RandomUtils.randomString(5) + "-";

    /**
     * The method is synchronized so concurrent callers never get the same counter value. The
     * counter starts at 0, so the first id is "<prefix>-0" and the next "<prefix>-1".
     */
    public static synchronized String nextPacketId() {
        StringBuilder sb = new StringBuilder();
        sb.append(idPrefix);
        long current = idCounter;
        idCounter = 1 + current;
        sb.append(Long.toString(current));
        return sb.toString();
    }

    /**
     * Each character is drawn uniformly from 62 letters and digits, and a length of 0 gives an
     * empty string. ConnectionManager.login uses length 6 for the resource.
     */
    public static String randomString(int length) {
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            stringBuffer.append(characters.charAt(random.nextInt(characters.length())));
        }
        return stringBuffer.toString();
    }

    static MIMCMessage toMessage(MimcPacket packet) throws InvalidProtocolBufferMicroException {
        // A malformed payload throws here. handlePacket then drops the whole batch and sends no
        // ack.
        P2PMessage message = P2PMessage.parseFrom(packet.getPayload().toByteArray());
        MIMCMessage mimcMessage = new MIMCMessage();
        mimcMessage.setPacketId(packet.getPacketId());
        mimcMessage.setSequence(packet.getSequence());
        mimcMessage.setPayload(message.getPayload().toByteArray());
        mimcMessage.setFromAccount(message.getFrom().getAppAccount());
        mimcMessage.setFromResource(message.getFrom().getResource());
        // Remember the sender's uuid so replies can address it directly.
        MessageIdCache.put(message.getFrom().getAppAccount() + "@" + message.getFrom().getAppId(), message.getFrom().getUuid());
        return mimcMessage;
    }

    static MIMCGroupMessage toGroupMessage(MimcPacket packet) throws InvalidProtocolBufferMicroException {
        GroupMessage message = GroupMessage.parseFrom(packet.getPayload().toByteArray());
        MIMCGroupMessage mimcGroupMessage = new MIMCGroupMessage();
        mimcGroupMessage.setPacketId(packet.getPacketId());
        mimcGroupMessage.setSequence(packet.getSequence());
        mimcGroupMessage.setFromAccount(message.getFrom().getAppAccount());
        mimcGroupMessage.setFromResource(message.getFrom().getResource());
        mimcGroupMessage.setPayload(message.getPayload().toByteArray());
        // Group senders are recorded under the same "account@appId" key that User.sendMessage
        // looks up.
        MessageIdCache.put(message.getFrom().getAppAccount() + "@" + message.getFrom().getAppId(), message.getFrom().getUuid());
        return mimcGroupMessage;
    }
}
