/*
 * One-to-one message whose recipient field decodes as a UserInfo; AddressedMessage handles the
 * sender and payload encoding.
 */
package com.xiaomi.push.mimc.proto;

import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

/**
 * A one-to-one message: 1 from, 2 to, 3 payload.
 */
public final class P2PMessage extends AddressedMessage<UserInfo> {

    @Override
    protected UserInfo parseTo(byte[] data) throws InvalidProtocolBufferMicroException {
        return UserInfo.parseFrom(data);
    }

    public static P2PMessage parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return parse(new P2PMessage(), data);
    }
}
