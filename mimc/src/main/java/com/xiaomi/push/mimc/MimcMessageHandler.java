package com.xiaomi.push.mimc;

import java.util.List;

/**
 * Gets a User's incoming messages, and the server's ack of each packet the User sent.
 */
public interface MimcMessageHandler {

    void handleMessage(List<MIMCMessage> messages);

    void handleGroupMessage(List<MIMCGroupMessage> messages);

    /** @param packetId the id that sendMessage or sendGroupMessage returned */
    void handleServerAck(String packetId);
}
