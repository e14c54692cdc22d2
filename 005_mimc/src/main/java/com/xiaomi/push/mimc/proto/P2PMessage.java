package com.xiaomi.push.mimc.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * A one-to-one message: 1 from, 2 to, 3 payload.
 */
public final class P2PMessage extends MessageMicro {
    private UserInfo from;
    private UserInfo to;
    private ByteStringMicro payload = ByteStringMicro.EMPTY;

    public UserInfo getFrom() {
        return from;
    }

    public void setFrom(UserInfo from) {
        this.from = from;
    }

    public UserInfo getTo() {
        return to;
    }

    public void setTo(UserInfo to) {
        this.to = to;
    }

    public ByteStringMicro getPayload() {
        return payload;
    }

    public void setPayload(ByteStringMicro payload) {
        this.payload = payload;
    }

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
        if (from != null) {
            out.writeByteArray(1, from.toByteArray());
        }
        if (to != null) {
            out.writeByteArray(2, to.toByteArray());
        }
        out.writeByteArray(3, payload.toByteArray());
    }

    @Override
    protected boolean readField(CodedInputStream in, int tag) throws IOException {
        switch (tag) {
            case 10:
                from = UserInfo.parseFrom(in.readByteArray());
                return true;
            case 18:
                to = UserInfo.parseFrom(in.readByteArray());
                return true;
            case 26:
                payload = ByteStringMicro.copyFrom(in.readByteArray());
                return true;
            default:
                return false;
        }
    }

    public static P2PMessage parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return parse(new P2PMessage(), data);
    }
}
