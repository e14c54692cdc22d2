/*
 * Envelope for what the push channel carries: a packet id, a type number, raw payload bytes and a
 * sequence number, encoded as protobuf. PushChannel sends its bytes. The payload is kept as raw
 * bytes and is not decoded here.
 */
package com.xiaomi.push.mimc.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * What goes through the push channel: 1 packetId, 2 type, 3 payload (the message of that type), 4
 * sequence.
 */
public final class MimcPacket extends MessageMicro {
    private String packetId = "";
    private int type;
    private ByteStringMicro payload = ByteStringMicro.EMPTY;
    private long sequence;

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ByteStringMicro getPayload() {
        return payload;
    }

    public void setPayload(ByteStringMicro payload) {
        this.payload = payload;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
        // All four fields are written every time, defaults included: an empty id, type 0, an empty
        // payload and sequence 0.
        out.writeString(1, packetId);
        out.writeInt32(2, type);
        out.writeByteArray(3, payload.toByteArray());
        out.writeInt64(4, sequence);
    }

    @Override
    protected boolean readField(CodedInputStream in, int tag) throws IOException {
        switch (tag) {
            // Tag 10 is field 1 length-delimited (1×8+2), 16 is field 2 as a varint, 26 is field 3
            // length-delimited, and 32 is field 4 as a varint (4×8+0).
            case 10:
                packetId = in.readString();
                return true;
            case 16:
                type = in.readInt32();
                return true;
            case 26:
                // The payload is copied out of the bytes read into a ByteStringMicro.
                payload = ByteStringMicro.copyFrom(in.readByteArray());
                return true;
            case 32:
                sequence = in.readInt64();
                return true;
            default:
                return false;
        }
    }

    public static MimcPacket parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return parse(new MimcPacket(), data);
    }
}
