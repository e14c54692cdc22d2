/*
 * Encodes and decodes a group reference as two 64-bit varint fields. GroupMessage nests it as its
 * recipient.
 */
package com.xiaomi.push.mimc.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * A group of an app: 1 appId, 2 groupId.
 */
public final class GroupInfo extends MessageMicro {
    private long appId;
    private long groupId;

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
        // Both fields are written on every call, even at their default of 0.
        out.writeInt64(1, appId);
        out.writeInt64(2, groupId);
    }

    @Override
    protected boolean readField(CodedInputStream in, int tag) throws IOException {
        switch (tag) {
            // 8 is field 1 as a varint (1×8+0), and 16 is field 2 (2×8+0).
            case 8:
                appId = in.readInt64();
                return true;
            case 16:
                groupId = in.readInt64();
                return true;
            default:
                return false;
        }
    }

    public static GroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return parse(new GroupInfo(), data);
    }
}
