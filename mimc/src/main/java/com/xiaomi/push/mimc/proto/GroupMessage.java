/*
 * Group message whose recipient field decodes as a GroupInfo; AddressedMessage handles the sender
 * and the payload.
 */
package com.xiaomi.push.mimc.proto;

import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

/**
 * A group message: 1 from, 2 to, 3 payload.
 */
public final class GroupMessage extends AddressedMessage<GroupInfo> {

    @Override
    protected GroupInfo parseTo(byte[] data) throws InvalidProtocolBufferMicroException {
        return GroupInfo.parseFrom(data);
    }

    public static GroupMessage parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return parse(new GroupMessage(), data);
    }
}
