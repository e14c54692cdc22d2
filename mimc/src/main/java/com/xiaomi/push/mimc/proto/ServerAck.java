/*
 * Protobuf message that holds a single packet id as field 1.
 */
package com.xiaomi.push.mimc.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * The server got a sent packet: 1 its packetId.
 */
public final class ServerAck extends MessageMicro {
    private String packetId = "";

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
        // The id is written even when it is empty.
        out.writeString(1, packetId);
    }

    @Override
    protected boolean readField(CodedInputStream in, int tag) throws IOException {
        // Only tag 10, field 1 length-delimited (1×8+2), is taken. Any other tag returns false and
        // leaves packetId unchanged.
        if (tag != 10) {
            return false;
        }
        packetId = in.readString();
        return true;
    }

    public static ServerAck parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return parse(new ServerAck(), data);
    }
}
