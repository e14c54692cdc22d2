/*
 * Represents one app account and is the public entry point for callbacks, login, sending, pull and
 * logout. Each call checks state on the caller's thread and then submits a MimcTask, whose types
 * (1 login, 2 logout, 3 send, 4 pull) ConnectionManager.dispatch maps to its methods.
 * ConnectionManager later fills the profile's uuid and resource and writes loginStatus, which the
 * send and pull methods check.
 */
package com.xiaomi.push.mimc;

import com.google.protobuf.micro.ByteStringMicro;
import com.xiaomi.push.mimc.proto.GroupInfo;
import com.xiaomi.push.mimc.proto.GroupMessage;
import com.xiaomi.push.mimc.proto.MimcPacket;
import com.xiaomi.push.mimc.proto.P2PMessage;
import com.xiaomi.push.mimc.proto.UserInfo;

public final class User {
    private String account;
    private UserInfo profile = new UserInfo();
    int loginStatus;
    MimcMessageHandler messageHandler;
    MimcOnlineStatusListener onlineStatusListener;
    MIMCTokenFetcher tokenFetcher;

    public User(long appId, String account) {
        this.profile.setAppId(appId);
        this.profile.setAppAccount(account);
        this.account = account;
    }

    /**
     * All three callbacks must be registered first. The outcome arrives later through the online
     * status listener, not as a return value.
     */
    public void login() throws MimcException {
        if (this.onlineStatusListener == null) {
            throw new MimcException(-1, "Must set MimcOnlineStatusListener");
        }
        if (this.messageHandler == null) {
            throw new MimcException(-1, "Must set MimcMessageHandler");
        }
        if (this.tokenFetcher == null) {
            throw new MimcException(-1, "Must set MIMCTokenFetcher");
        }
        new MimcTask(1, this).submit();
    }

    MimcOnlineStatusListener getOnlineStatusListener() {
        return this.onlineStatusListener;
    }

    public void registerOnlineStatusListener(MimcOnlineStatusListener mimcOnlineStatusListener) {
        this.onlineStatusListener = mimcOnlineStatusListener;
    }

    public void registerMessageHandler(MimcMessageHandler mimcMessageHandler) {
        this.messageHandler = mimcMessageHandler;
    }

    public void registerTokenFetcher(MIMCTokenFetcher mimcTokenFetcher) {
        this.tokenFetcher = mimcTokenFetcher;
    }

    public String sendMessage(String toAccount, byte[] payload) throws MimcException {
        // Status changes only when a broadcast arrives, so a send made right after login() returns
        // is rejected until the success status comes in.
        if (this.loginStatus != MimcConstant.STATUS_LOGIN_SUCCESS) {
            throw new MimcException(-2, "User is not login");
        }
        // A payload of exactly MAX_PACKET_SIZE bytes is accepted. A null payload throws a
        // NullPointerException here.
        if (payload.length > MimcConstant.MAX_PACKET_SIZE) {
            throw new MimcException(-3, "payload size exceed limit:10240");
        }
        P2PMessage message = new P2PMessage();
        message.setPayload(ByteStringMicro.copyFrom(payload));
        message.setFrom(this.profile);
        UserInfo toUser = new UserInfo();
        toUser.setAppAccount(toAccount);
        toUser.setAppId(this.profile.getAppId());
        // A uuid is known only if this process has received a message from that account and the
        // cache still holds it. Otherwise the uuid is left unset.
        Long uuid = MessageIdCache.get(toAccount + "@" + this.profile.getAppId());
        if (uuid != null) {
            toUser.setUuid(uuid);
        }
        message.setTo(toUser);
        MimcPacket packet = new MimcPacket();
        packet.setPayload(ByteStringMicro.copyFrom(message.toByteArray()));
        packet.setPacketId(PacketUtils.nextPacketId());
        packet.setType(1);
        new MimcTask(3, packet).submit();
        // The id is returned as soon as the packet is queued. Callers can match it against the id
        // later passed to handleServerAck.
        return packet.getPacketId();
    }

    public String sendGroupMessage(long groupId, byte[] payload) throws MimcException {
        if (this.loginStatus != MimcConstant.STATUS_LOGIN_SUCCESS) {
            throw new MimcException(-2, "User is not login");
        }
        if (payload.length > MimcConstant.MAX_PACKET_SIZE) {
            throw new MimcException(-3, "payload size exceed limit:10240");
        }
        GroupMessage message = new GroupMessage();
        message.setPayload(ByteStringMicro.copyFrom(payload));
        message.setFrom(this.profile);
        GroupInfo group = new GroupInfo();
        group.setAppId(this.profile.getAppId());
        group.setGroupId(groupId);
        message.setTo(group);
        MimcPacket packet = new MimcPacket();
        packet.setPayload(ByteStringMicro.copyFrom(message.toByteArray()));
        packet.setPacketId(PacketUtils.nextPacketId());
        packet.setType(2);
        new MimcTask(3, packet).submit();
        return packet.getPacketId();
    }

    public void pull() throws MimcException {
        if (this.loginStatus != MimcConstant.STATUS_LOGIN_SUCCESS) {
            throw new MimcException(-2, "User is not login");
        }
        new MimcTask(4, this).submit();
    }

    public void logout() {
        // No status check is made here. The task closes the channel for the current profile.
        new MimcTask(2, this).submit();
    }

    UserInfo getProfile() {
        return this.profile;
    }

    public boolean equals(User user) {
        // Returns true for the same instance, or when both profiles match on appId, uuid and
        // resource. The account is not compared. ConnectionManager.login uses this to decide
        // whether to drop stored credentials.
        return this == user || !(this.profile == null || user.profile == null || this.profile.getAppId() != user.profile.getAppId() || this.profile.getUuid() != user.profile.getUuid() || !this.profile.getResource().equals(user.profile.getResource()));
    }
}
